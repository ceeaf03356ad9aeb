package cn.com.ixvolio.cmsdk.base.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * The common name of a subject DN, as the certificate name and the key store show it.
     */
    public static String getCommonNameFromSubject(String subject) {
        // The subject is split on commas only, so a CN containing a comma is cut, and the last
        // exact "CN=" entry wins. For example, "C=CN,O=Org,CN=Test" gives "Test".
        String[] temp = subject.split(",");
        String commonName = null;
        for (String str : temp) {
            if (str.startsWith("CN=")) {
                commonName = str.substring(3);
            }
        }
        // An entry written after ", " does not start with "CN=". The value after the first '=' of
        // the last entry is used instead, so "C=CN, CN=Test" gives "Test".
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
