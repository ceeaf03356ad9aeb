package cn.com.ixvolio.cmsdk.base.utils;

public class AccountUtils {
    /**
     * The user id CMSDK.init(Context) uses.
     */
    public static final String DEFAULT_USER_ID = "user";
}
