package cn.com.ixvolio.cmsdk.base.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * Same rule as the certificate name: the last "CN=" entry of a comma-separated DN, or else the
     * value of the last entry.
     */
    public static String getCommonNameFromSubject(String subject) {
        String[] temp = subject.split(",");
        String commonName = null;
        for (String str : temp) {
            if (str.startsWith("CN=")) {
                commonName = str.substring(3);
            }
        }
        if (commonName == null || commonName.equals("")) {
            String str = temp[(temp.length - 1)];
            commonName = str.substring(str.indexOf("=") + 1);
        }
        return commonName;
    }

    /**
     * Splits a DN such as "C=CN,O=Org,CN=test" into attribute names and values. Entries without
     * '=' are skipped.
     */
    public static Map<String, String> parseSubject(String subject) {
        Map<String, String> map = new HashMap<>();
        if (subject == null) {
            return map;
        }
        for (String str : subject.split(",")) {
            int index = str.indexOf('=');
            if (index > 0) {
                map.put(str.substring(0, index).trim(), str.substring(index + 1).trim());
            }
        }
        return map;
    }

    public static void showPassword(EditText editText, boolean show) {
        if (show) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the text.
        editText.setSelection(editText.getText().length());
    }
}
