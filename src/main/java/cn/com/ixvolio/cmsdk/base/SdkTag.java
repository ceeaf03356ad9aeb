/*
 * Declares one public constant string, TAG, readable without an instance.
 */
package cn.com.ixvolio.cmsdk.base;

public class SdkTag {
    public static final String TAG = "spark-cm-sdk";
}
