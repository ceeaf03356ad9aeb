package cn.com.ixvolio.doraemon.data;

import java.io.Serializable;

/**
 * An app center module, parsed from the "modules" JSON. Type 1 is the cipher meter, type 2 CMSDK.
 */
public class Module implements Serializable {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
