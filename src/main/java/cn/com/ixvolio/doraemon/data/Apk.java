package cn.com.ixvolio.doraemon.data;

/**
 * An app release offered by the update dialog.
 */
public class Apk {

    private boolean fouceUpdate;
    private String content;
    private String path;

    public boolean isFouceUpdate() {
        return fouceUpdate;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }
}
