/*
 * Edits the co-sign service settings: host, port, an optional CA certificate in Base64, an app id
 * and an app secret. initViews loads any saved Cosign from SpUserUtil into the form. The save
 * button runs saveSettings on a worker thread, then reports the result on the main thread.
 * saveSettings writes the certificate into the app files directory, builds a new Cosign, enables
 * it in CMSDK and persists it. After a confirmation, the title bar delete icon clears the saved
 * config and disables co-sign.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.ixvolio.cmsdk.base.CMSDK;
import cn.com.ixvolio.cmsdk.base.config.Cosign;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;
import cn.com.ixvolio.doraemon.utils.ToastUtil;
import cn.com.ixvolio.doraemon.weiget.TitleBar;
import cn.com.ixvolio.doraemon.weiget.dialog.TipDialog;
import cn.com.ixvolio.securitycore.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CosignSettingsActivity extends BaseActivity {

    private EditText ssl_ip;
    private EditText ssl_port;
    private EditText ssl_cert;
    private EditText cons_appid;
    private EditText cons_appsecret;
    private Button save;

    @Override
    protected int setlayout() {
        return R.layout.activity_consign_settings;
    }

    @Override
    protected void initViews() {
        ssl_ip = findViewById(R.id.ssl_ip);
        ssl_port = findViewById(R.id.ssl_port);
        ssl_cert = findViewById(R.id.ssl_cert);
        cons_appid = findViewById(R.id.cons_appid);
        cons_appsecret = findViewById(R.id.cons_appsecret);
        save = findViewById(R.id.save);
        initData();
    }

    /**
     * The fields stay empty when nothing is saved. The certificate is read back from the same
     * crt.cer file that saveSettings writes, inside the saved CA directory.
     */
    private void initData(){
        Cosign config = SpUserUtil.getInstance().getConsignConfig();
        if (config != null){
            ssl_ip.setText(config.getHost());
            ssl_port.setText(config.getPort()+"");

            if(config.getCaPath() != null){
                byte[] crtData = FileUtil.readBinary(config.getCaPath() + "/crt.cer");
                if(crtData != null){
                    // DEFAULT wraps the text across lines. The decoder in saveSettings skips such
                    // line breaks, so the shown text survives a later save.
                    ssl_cert.setText(Base64.encodeToString(crtData, Base64.DEFAULT));
                }
            }

            cons_appid.setText(config.getAppId());
            cons_appsecret.setText(config.getAppSecret());
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so the form stays blocked while the save runs. It
                // is dismissed only in the main-thread callback.
                final ProgressDialog dialog = new ProgressDialog(CosignSettingsActivity.this);
                dialog.setCancelable(false);
                dialog.show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The work runs off the main thread. The result is handed back through
                        // runOnUiThread because the dialog and toasts belong to the main thread.
                        // A port that is no number or a certificate that is no Base64 fails the
                        // save instead of ending the thread.
                        boolean saved;
                        try {
                            saved = saveSettings();
                        } catch (IllegalArgumentException e) {
                            saved = false;
                        }
                        final boolean result = saved;
                        //切换到主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if(result){
                                    Toast.makeText(CosignSettingsActivity.this,"设置成功", Toast.LENGTH_SHORT).show();
                                    // On success the activity closes one second later, so the
                                    // toast appears before the screen goes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                }else{
                                    Toast.makeText(CosignSettingsActivity.this,"设置失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                thread.start();

            }
        });

    }

    /**
     * Runs on the worker thread. The certificate file is written before the port is parsed. So
     * with a port of "abc", the file is already replaced when the save fails, while CMSDK and the
     * saved config stay unchanged.
     */
    private boolean saveSettings(){
        String ip = ssl_ip.getText().toString();
        String port = ssl_port.getText().toString();
        String ssl_base = ssl_cert.getText().toString();
        String appid = cons_appid.getText().toString();
        String appsecret = cons_appsecret.getText().toString();

        // The CA path stored in the config is this directory, not the file. The file is always
        // named crt.cer inside it, which initData relies on.
        String file_path = getFilesDir().getAbsolutePath();
        Cosign cosign = new Cosign();
        // A non-empty field is decoded and written, turning auth on with the directory as CA path.
        // An empty field removes any earlier file and turns auth off with no CA path.
        if(!TextUtils.isEmpty(ssl_base)){
            byte[] crtData = Base64.decode(ssl_base, Base64.NO_WRAP);
            // A write failure stops the save before CMSDK or the preferences change. The toast is
            // posted to the main thread because this code runs on the worker.
            if(!writeFile(file_path + "/crt.cer", crtData)){
                runOnUiThread(() -> Toast.makeText(this, "证书保存失败！", Toast.LENGTH_SHORT).show());
                return false;
            }
            cosign.setAuth(true);
            cosign.setCaPath(file_path);
        }else{
            //清除证书文件
            FileUtil.deleteFile(file_path + "/crt.cer");
            cosign.setAuth(false);
            cosign.setCaPath(null);
        }
        cosign.setAppId(appid);
        cosign.setAppSecret(appsecret);
        cosign.setHost(ip);
        // An empty port field also fails here, because parseInt rejects the empty string.
        cosign.setPort(Integer.parseInt(port));

        //启用协签功能
        CMSDK.getInstance().enableCosign(cosign);
        //保存配置
        SpUserUtil.getInstance().saveConsignConfig(cosign);
        return true;
    }

    /**
     * FileOutputStream truncates an existing file, so the new data fully replaces the old. Returns
     * true only after write and flush succeed. Any IOException is printed and gives false, and an
     * opened stream is closed in every case.
     */
    public boolean writeFile(String file_path_name, byte[] file_data){
        FileOutputStream stream = null;
        try {
            File f = new File(file_path_name);
            if (!f.exists()) {
                f.createNewFile();
            }
            stream = new FileOutputStream(f);
            stream.write(file_data, 0, file_data.length);
            stream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.buildImage()
                .setRight()
                .setResId(R.mipmap.icon_delete)
                .setWidth(23)
                .setHeight(23)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog();
                    }
                }).build();
    }


    /**
     * Clears the saved config before disabling co-sign in the SDK. The form fields are not reset,
     * because the activity finishes right after.
     */
    private void showDeleteDialog() {
        TipDialog tipDialog = new TipDialog();
        tipDialog.setTipText("确定要删除配置吗？清除后,协同密钥将无法使用");
        tipDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                SpUserUtil.getInstance().clearConsignConfig();
                CMSDK.getInstance().disableCosign();
                ToastUtil.showBottomToast(CosignSettingsActivity.this,"删除成功");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        tipDialog.show(getSupportFragmentManager(), "");
    }


    @Override
    protected String setTitleText() {
        return "协同签名服务配置";
    }
}
