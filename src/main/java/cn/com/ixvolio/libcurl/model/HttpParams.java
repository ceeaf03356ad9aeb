/*
 * Collects request fields and upload files for the curl wrapper in two insertion-ordered maps from
 * a name to a list, so one name may carry several values. The put overloads funnel into
 * put(String, String, boolean...) for fields and put(String, File) for files. The to... methods
 * turn the maps into the forms the native calls take: an encoded query string, a field map and a
 * file-path map. Both maps are public, so outside code may also change them directly.
 */
package cn.com.ixvolio.libcurl.model;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 请求参数: form fields and files. A put replaces the key's values unless isReplace is
 * given as false, in which case the value is added to them.
 */
public class HttpParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            // Each list is copied, so later changes to params do not reach this object; a key
            // already here has its values replaced, not merged.
            urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            fileParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    public void put(Map<String, String> params, boolean... isReplace) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The same flags array is passed on, so one replace choice applies to every entry of
            // the map.
            put(entry.getKey(), entry.getValue(), isReplace);
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        // Only the first flag is read. For example, put("a","1") then put("a","2") leaves ["2"],
        // but put("a","2",false) leaves ["1","2"]. An absent key always gets a new list.
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        // String.valueOf sets the text of each primitive overload, e.g. 1.5f gives "1.5" and true
        // gives "true".
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, char value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void putUrlParams(String key, List<String> values) {
        if (key == null || values == null || values.isEmpty()) {
            return;
        }
        for (String value : values) {
            // The false flag appends, so values already under the key are kept.
            put(key, value, false);
        }
    }

    /**
     * The native form upload takes file paths only, so the file goes up under its own name.
     */
    public void put(String key, File file, String fileName) {
        put(key, file);
    }

    public void put(String key, File file) {
        if (key == null || file == null) {
            return;
        }
        // Files are never replaced: each put appends, and only remove or clear drops them.
        List<File> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(file);
    }

    public void putFileParams(String key, List<File> files) {
        if (key == null || files == null || files.isEmpty()) {
            return;
        }
        for (File file : files) {
            put(key, file);
        }
    }

    public void remove(String key) {
        // A name is removed from fields and files together.
        urlParamsMap.remove(key);
        fileParamsMap.remove(key);
    }

    public void clear() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

    /**
     * The fields url-encoded as "k1=v1&k2=v2"; empty when there are none.
     */
    public String toCurlParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    // The '&' goes only between pairs, so there is no leading or trailing
                    // separator.
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // The key repeats for each value, and URLEncoder turns spaces into '+':
                    // {"a":["1","2"],"b":["x y"]} gives "a=1&a=2&b=x+y".
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public HashMap<String, ArrayList<String>> toCurlFormParams() {
        // The HashMap does not keep insertion order, the lists are copied so callers cannot change
        // this object through them, and files are left out.
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            map.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return map;
    }

    /**
     * Field name to the absolute paths of its files.
     */
    public HashMap<String, ArrayList<String>> toCurlFiles() {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        for (Map.Entry<String, List<File>> entry : fileParamsMap.entrySet()) {
            ArrayList<String> paths = new ArrayList<>();
            for (File file : entry.getValue()) {
                // Absolute paths stay valid whatever the current directory is when the upload
                // reads them.
                paths.add(file.getAbsolutePath());
            }
            map.put(entry.getKey(), paths);
        }
        return map;
    }
}
