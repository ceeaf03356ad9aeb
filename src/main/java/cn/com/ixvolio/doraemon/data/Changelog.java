/*
 * Immutable release-note entry: version, day and content are set once in the constructor and are
 * only read afterwards.
 */
package cn.com.ixvolio.doraemon.data;

public class Changelog {

    private String version;
    private String day;
    private String content;

    public Changelog(String version, String day, String content) {
        this.version = version;
        this.day = day;
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public String getDay() {
        return day;
    }

    public String getContent() {
        return content;
    }
}
