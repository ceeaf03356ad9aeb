package cn.com.ixvolio.libcurl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @desc 请求头, kept in insertion order; a second put of the same name replaces the value.
 */
public class HttpHeaders implements Serializable {
    private static final long serialVersionUID = 1L;

    private LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void remove(String key) {
        headersMap.remove(key);
    }

    public void clear() {
        headersMap.clear();
    }

    /**
     * Items in curl's "name: value" form, for the native header list.
     */
    public ArrayList<String> toCurlheader() {
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            list.add(entry.getKey() + ": " + entry.getValue());
        }
        return list;
    }
}
