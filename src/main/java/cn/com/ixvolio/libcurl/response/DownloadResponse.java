/*
 * Extends Response with two double values, alnum and totalnum, that are read through getters only.
 */
package cn.com.ixvolio.libcurl.response;

/**
 * 继承Response,多了两个参数 alnum totalnum
 */
public class DownloadResponse extends Response{
    private double alnum;

    private double totalnum;

    public double getTotalnum() {
        return totalnum;
    }

    public double getAlnum() {
        return alnum;
    }

}
