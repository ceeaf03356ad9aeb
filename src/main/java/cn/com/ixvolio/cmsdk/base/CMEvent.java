/*
 * Defines plain int event codes for certificate updates, data crypto operations, certificate list
 * queries, and backup and restore results; every listed value is distinct, so each code maps back
 * to one name.
 */
package cn.com.ixvolio.cmsdk.base;

public class CMEvent {
    /**
     * Backup and restore each pair a success code with an error code one higher, e.g.
     * BACKUP_SUCCESS 4146 and BACKUP_ERROR 4147, RESTORE_SUCCESS 4148 and RESTORE_ERROR 4149.
     */
    public static final int BACKUP_ERROR = 4147;
    public static final int BACKUP_SUCCESS = 4146;
    public static final int CERT_DELETE = 4145;
    public static final int CERT_UPDATE_ALIAS = 4144;
    public static final int CERT_UPDATE_PIN = 4137;
    public static final int DATA_DECRYPT = 4121;
    public static final int DATA_DIGEST_SIGN_P1 = 4132;
    public static final int DATA_DIGEST_VERIFY_P1 = 4135;
    public static final int DATA_ENCRYPT = 4128;
    public static final int DATA_ENVELOPE_OPEN = 4129;
    public static final int DATA_ENVELOPE_SEAL = 4130;
    public static final int DATA_SIGN_P1 = 4131;
    public static final int DATA_SIGN_P7 = 4133;
    public static final int DATA_VERIFY_P1 = 4134;
    public static final int DATA_VERIFY_P7 = 4136;
    public static final int GET_CA_CERT_LIST_CODE = 4119;
    public static final int GET_ENC_CERT_LIST_CODE = 4115;
    public static final int GET_SIGNATURE_CERT_LIST_CODE = 4114;
    public static final int GET_SIGNATURE_ENC_CERT_LIST_CODE = 4116;
    public static final int RESTORE_ERROR = 4149;
    public static final int RESTORE_SUCCESS = 4148;
}
