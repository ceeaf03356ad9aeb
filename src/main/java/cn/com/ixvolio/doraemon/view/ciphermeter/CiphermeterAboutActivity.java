/*
 * Shows device information: the CPU from two scans of /proc/cpuinfo, plus Build.MODEL and
 * Build.VERSION.RELEASE. initViews binds the four text views and then calls initData, which writes
 * to them, so binding must come first. An empty or unreadable CPU value is shown as a fixed
 * failure message.
 */
package cn.com.ixvolio.doraemon.view.ciphermeter;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CiphermeterAboutActivity extends BaseActivity {

    private TextView cpu_name;
    private TextView cpu_arm;
    private TextView phone_name;
    private TextView android_name;

    @Override
    protected int setlayout() {
        return R.layout.cp_activity_about;
    }

    @Override
    protected void initViews() {

        cpu_name = findViewById(R.id.cpu_name);
        cpu_arm = findViewById(R.id.cpu_arm);
        phone_name = findViewById(R.id.phone_name);
        android_name = findViewById(R.id.android_name);

        initData();
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    /**
     * 获取系统信息
     */
    private void initData() {
        String cpuInfo = getCpuInfo();
        String cpuName = getCpuName();

        // getCpuInfo returns null on failure and getCpuName returns an empty string;
        // TextUtils.isEmpty covers both, and trim removes the space left after the colon.
        cpu_arm.setText(TextUtils.isEmpty(cpuInfo) ? "cpu信息读取失败" : cpuInfo.trim());
        cpu_name.setText(TextUtils.isEmpty(cpuName) ? "cpu信息读取失败" : cpuName.trim());
        phone_name.setText(Build.MODEL);
        android_name.setText(Build.VERSION.RELEASE);
    }

    /**
     * 获取CPU类型
     */
    private String getCpuInfo() {
        BufferedReader br = null;
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fileReader, 8192);
            String info;
            while (null != (info = br.readLine())) {
                // The match is case-sensitive and only at the line start. For "Processor\t: ARMv7
                // rev 1", the text after the first colon, " ARMv7 rev 1", is returned and trimmed
                // later.
                if (info.startsWith("Processor")) {
                    return info.split(":")[1];
                }
            }
            // Null when no line starts with "Processor"; the finally block still closes the
            // reader.
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取CPU名称
     */
    private String getCpuName() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");//"/proc/cpuinfo",这个文件是Linux内核中系统信息，包括设备信息，cpu信息，kernel信息等
             BufferedReader localBufferedReader = new BufferedReader(fr)) {
            String text;
            while ((text = localBufferedReader.readLine()) != null) {
                // contains matches "Hardware" anywhere in the line, and the first such line wins.
                if (text.contains("Hardware")) {//硬件
                    return text.split(":")[1];
                }
            }
            localBufferedReader.close();
            // An empty string means no Hardware line was found; try-with-resources closes both
            // readers on every path.
            return "";
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    protected String setTitleText() {
        return "系统信息";
    }
}
