package cn.com.ixvolio.doraemon.data;

/**
 * Request codes for startActivityForResult.
 */
public class ActivityRequestCode {

    public static final int OTPD = 0x1001;
}
