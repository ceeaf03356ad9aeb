/*
 * Saves Float results, one per operation and implementation, in a private SharedPreferences file
 * and reads them back. getInstance creates a single instance lazily, and that instance opens the
 * preferences through App.getInstance(). Each public save/get pair maps to one string key and
 * delegates to saveResult and getResult. Values are stored as strings, not floats, and a key that
 * was never saved reads back as 0.0.
 */
package cn.com.ixvolio.doraemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.ixvolio.doraemon.App;

public class CipherMeterSpUtil {
    /**
     * Name of the preferences file; values already stored are only found while this name stays the
     * same.
     */
    private static final String SP_NAME = "cn.com.ixvolio.preference.res";
    /**
     * Static, but assigned in the private constructor, so it stays null until getInstance has
     * built the instance. Every method that uses it can only be reached through that instance.
     */
    private static SharedPreferences sp;

    /**
     * volatile, so the double-checked locking below hands other threads a fully built instance.
     */
    private static volatile CipherMeterSpUtil instance;

    private CipherMeterSpUtil() {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the first null check keeps later calls free of the lock, and the
     * second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static final CipherMeterSpUtil getInstance() {
        if (instance == null) {
            synchronized (CipherMeterSpUtil.class) {
                if (instance == null) {
                    instance = new CipherMeterSpUtil();
                }
            }
        }
        return instance;
    }

    //======== java结果 ========//
    private String RESULT_JAVA_SM2_SIGN = "java_sm2_sign";
    private String RESULT_JAVA_SM2_VERIFY = "java_sm2_verify";
    private String RESULT_JAVA_SM2_ENCYRPT = "java_sm2_encrypt";
    private String RESULT_JAVA_SM2_DECYRPT = "java_sm2_decrypt";
    private String RESULT_JAVA_SM3 = "java_sm3";
    private String RESULT_JAVA_SM4 = "java_sm4";
    private String RESULT_JAVA_RSA1024_SIGN = "java_rsa1024_sign";
    private String RESULT_JAVA_RSA1024_VERIFY = "java_rsa1024_verify";
    private String RESULT_JAVA_RSA1024_ENCYRPT = "java_rsa1024_encrypt";
    private String RESULT_JAVA_RSA1024_DECYRPT = "java_rsa1024_decrypt";
    private String RESULT_JAVA_RSA2048_SIGN = "java_rsa2048_sign";
    private String RESULT_JAVA_RSA2048_VERIFY = "java_rsa2048_verify";
    private String RESULT_JAVA_RSA2048_ENCYRPT = "java_rsa2048_encrypt";
    private String RESULT_JAVA_RSA2048_DECYRPT = "java_rsa2048_decrypt";
    private String RESULT_JAVA_SHA256 = "java_sha256";
    private String RESULT_JAVA_AES192 = "java_aes192";

    //======== cosign结果 ========//
    private String RESULT_COSIGN_KEY_GEN = "cosign_key_gen";
    private String RESULT_COSIGN_SIGN = "cosign_sign";
    private String RESULT_COSIGN_SIGN_VERIFY = "cosign_sign_verify";
    private String RESULT_COSIGN_ENCRYPT = "cosign_enc";
    private String RESULT_COSIGN_DECRYPT = "cosign_dec";

    //======== C结果 ========//
    private String RESULT_C_SM2_SIGN = "c_sm2_sign";
    private String RESULT_C_SM2_VERIFY = "c_sm2_verify";
    private String RESULT_C_SM2_ENCYRPT = "c_sm2_encrypt";
    private String RESULT_C_SM2_DECYRPT = "c_sm2_decrypt";
    private String RESULT_C_SM3 = "c_sm3";
    private String RESULT_C_SM4 = "c_sm4";
    private String RESULT_C_RSA1024_SIGN = "c_rsa1024_sign";
    private String RESULT_C_RSA1024_VERIFY = "c_rsa1024_verify";
    private String RESULT_C_RSA1024_ENCYRPT = "c_rsa1024_encrypt";
    private String RESULT_C_RSA1024_DECYRPT = "c_rsa1024_decrypt";
    private String RESULT_C_RSA2048_SIGN = "c_rsa2048_sign";
    private String RESULT_C_RSA2048_VERIFY = "c_rsa2048_verify";
    private String RESULT_C_RSA2048_ENCYRPT = "c_rsa2048_encrypt";
    private String RESULT_C_RSA2048_DECYRPT = "c_rsa2048_decrypt";
    private String RESULT_C_SHA256 = "c_sha256";
    private String RESULT_C_AES192 = "c_aes192";



    //======== java结果存取 ========//
    public void saveJavaSM2SignResult(Float result) {
        saveResult(RESULT_JAVA_SM2_SIGN, result);
    }
    /**
     * Returns the value saved above, or 0.0 if nothing was ever saved under this key.
     */
    public Float getJavaSM2SignResult() {
        return getResult(RESULT_JAVA_SM2_SIGN);
    }
    public void saveJavaSM2VerifyResult(Float result) {
        saveResult(RESULT_JAVA_SM2_VERIFY, result);
    }
    public Float getJavaSM2VerifyResult() {
        return getResult(RESULT_JAVA_SM2_VERIFY);
    }
    public void saveJavaSM2EncryptResult(Float result) {
        saveResult(RESULT_JAVA_SM2_ENCYRPT, result);
    }
    public void saveJavaSM2DecryptResult(Float result) {
        saveResult(RESULT_JAVA_SM2_DECYRPT, result);
    }
    public Float getJavaSM2EncryptResult() {
        return getResult(RESULT_JAVA_SM2_ENCYRPT);
    }
    public Float getJavaSM2DecryptResult() {
        return getResult(RESULT_JAVA_SM2_DECYRPT);
    }
    public void saveJavaSM3Result(Float result) {
        saveResult(RESULT_JAVA_SM3, result);
    }
    public Float getJavaSM3Result() {
        return getResult(RESULT_JAVA_SM3);
    }
    public void saveJavaSM4Result(Float result) {
        saveResult(RESULT_JAVA_SM4, result);
    }
    public Float getJavaSM4Result() {
        return getResult(RESULT_JAVA_SM4);
    }

    public void saveJavaRsa1024SignResult(Float result) {
        saveResult(RESULT_JAVA_RSA1024_SIGN, result);
    }
    public Float getJavaRsa1024SignResult() {
        return getResult(RESULT_JAVA_RSA1024_SIGN);
    }
    public void saveJavaRsa1024VerifyResult(Float result) {
        saveResult(RESULT_JAVA_RSA1024_VERIFY, result);
    }
    public Float getJavaRsa1024VerifyResult() {
        return getResult(RESULT_JAVA_RSA1024_VERIFY);
    }
    /**
     * The method names use the Encyrpt spelling, but the key written is java_rsa1024_encrypt.
     */
    public void saveJavaRsa1024EncyrptResult(Float result) {
        saveResult(RESULT_JAVA_RSA1024_ENCYRPT, result);
    }
    public Float getJavaRsa1024EncyrptResult() {
        return getResult(RESULT_JAVA_RSA1024_ENCYRPT);
    }
    public void saveJavaRsa1024DecyrptResult(Float result) {
        saveResult(RESULT_JAVA_RSA1024_DECYRPT, result);
    }
    public Float getJavaRsa1024DecyrptResult() {
        return getResult(RESULT_JAVA_RSA1024_DECYRPT);
    }

    public void saveJavaRsa2048SignResult(Float result) {
        saveResult(RESULT_JAVA_RSA2048_SIGN, result);
    }
    public Float getJavaRsa2048SignResult() {
        return getResult(RESULT_JAVA_RSA2048_SIGN);
    }
    public void saveJavaRsa2048VerifyResult(Float result) {
        saveResult(RESULT_JAVA_RSA2048_VERIFY, result);
    }
    public Float getJavaRsa2048VerifyResult() {
        return getResult(RESULT_JAVA_RSA2048_VERIFY);
    }
    public void saveJavaRsa2048EncyrptResult(Float result) {
        saveResult(RESULT_JAVA_RSA2048_ENCYRPT, result);
    }
    public Float getJavaRsa2048EncyrptResult() {
        return getResult(RESULT_JAVA_RSA2048_ENCYRPT);
    }
    public void saveJavaRsa2048DecyrptResult(Float result) {
        saveResult(RESULT_JAVA_RSA2048_DECYRPT, result);
    }
    public Float getJavaRsa2048DecyrptResult() {
        return getResult(RESULT_JAVA_RSA2048_DECYRPT);
    }

    public void saveJavaSha256Result(Float result) {
        saveResult(RESULT_JAVA_SHA256, result);
    }
    public Float getJavaSha256Result() {
        return getResult(RESULT_JAVA_SHA256);
    }
    public void saveJavaAes192Result(Float result) {
        saveResult(RESULT_JAVA_AES192, result);
    }
    public Float getJavaAes192Result() {
        return getResult(RESULT_JAVA_AES192);
    }

    //======== C结果存取 ========//
    public void saveCSM2SignResult(Float result) {
        saveResult(RESULT_C_SM2_SIGN, result);
    }
    public Float getCSM2SignResult() {
        return getResult(RESULT_C_SM2_SIGN);
    }
    public void saveCSM2VerifyResult(Float result) {
        saveResult(RESULT_C_SM2_VERIFY, result);
    }
    public Float getCSM2VerifyResult() {
        return getResult(RESULT_C_SM2_VERIFY);
    }
    public void saveCSM2EncryptResult(Float result) {
        saveResult(RESULT_C_SM2_ENCYRPT, result);
    }
    public void saveCSM2DecryptResult(Float result) {
        saveResult(RESULT_C_SM2_DECYRPT, result);
    }
    public Float getCSM2EncryptResult() {
        return getResult(RESULT_C_SM2_ENCYRPT);
    }
    public Float getCSM2DecryptResult() {
        return getResult(RESULT_C_SM2_DECYRPT);
    }
    public void saveCSM3Result(Float result) {
        saveResult(RESULT_C_SM3, result);
    }
    public Float getCSM3Result() {
        return getResult(RESULT_C_SM3);
    }
    public void saveCSM4Result(Float result) {
        saveResult(RESULT_C_SM4, result);
    }
    public Float getCSM4Result() {
        return getResult(RESULT_C_SM4);
    }

    public void saveCRsa1024SignResult(Float result) {
        saveResult(RESULT_C_RSA1024_SIGN, result);
    }
    public Float getCRsa1024SignResult() {
        return getResult(RESULT_C_RSA1024_SIGN);
    }
    public void saveCRsa1024VerifyResult(Float result) {
        saveResult(RESULT_C_RSA1024_VERIFY, result);
    }
    public Float getCRsa1024VerifyResult() {
        return getResult(RESULT_C_RSA1024_VERIFY);
    }
    /**
     * The Encyrpt spelling in the name does not reach the stored key, which is c_rsa1024_encrypt.
     */
    public void saveCRsa1024EncyrptResult(Float result) {
        saveResult(RESULT_C_RSA1024_ENCYRPT, result);
    }
    public Float getCRsa1024EncyrptResult() {
        return getResult(RESULT_C_RSA1024_ENCYRPT);
    }
    public void saveCRsa1024DecyrptResult(Float result) {
        saveResult(RESULT_C_RSA1024_DECYRPT, result);
    }
    public Float getCRsa1024DecyrptResult() {
        return getResult(RESULT_C_RSA1024_DECYRPT);
    }

    public void saveCRsa2048SignResult(Float result) {
        saveResult(RESULT_C_RSA2048_SIGN, result);
    }
    public Float getCRsa2048SignResult() {
        return getResult(RESULT_C_RSA2048_SIGN);
    }
    public void saveCRsa2048VerifyResult(Float result) {
        saveResult(RESULT_C_RSA2048_VERIFY, result);
    }
    public Float getCRsa2048VerifyResult() {
        return getResult(RESULT_C_RSA2048_VERIFY);
    }
    public void saveCRsa2048EncyrptResult(Float result) {
        saveResult(RESULT_C_RSA2048_ENCYRPT, result);
    }
    public Float getCRsa2048EncyrptResult() {
        return getResult(RESULT_C_RSA2048_ENCYRPT);
    }
    public void saveCRsa2048DecyrptResult(Float result) {
        saveResult(RESULT_C_RSA2048_DECYRPT, result);
    }
    public Float getCRsa2048DecyrptResult() {
        return getResult(RESULT_C_RSA2048_DECYRPT);
    }

    public void saveCSha256Result(Float result) {
        saveResult(RESULT_C_SHA256, result);
    }
    public Float getCSha256Result() {
        return getResult(RESULT_C_SHA256);
    }
    public void saveCAes192Result(Float result) {
        saveResult(RESULT_C_AES192, result);
    }
    public Float getCAes192Result() {
        return getResult(RESULT_C_AES192);
    }


    // ======= cosign结果存取 ========//
    public void saveCosignKeyGenResult(Float result) {
        saveResult(RESULT_COSIGN_KEY_GEN, result);
    }
    public Float getCosignKeyGenResult() {
        return getResult(RESULT_COSIGN_KEY_GEN);
    }

    public void saveCosignSignResult(Float result) {
        saveResult(RESULT_COSIGN_SIGN, result);
    }
    public Float getCosignSignResult() {
        return getResult(RESULT_COSIGN_SIGN);
    }

    public void saveCosignSignVerifyResult(Float result) {
        saveResult(RESULT_COSIGN_SIGN_VERIFY, result);
    }
    public Float getCosignSignVerifyResult() {
        return getResult(RESULT_COSIGN_SIGN_VERIFY);
    }

    /**
     * Named Enc, while the pair below is named Decrypt; the keys they write are cosign_enc and
     * cosign_dec.
     */
    public void saveCosignEncResult(Float result) {
        saveResult(RESULT_COSIGN_ENCRYPT, result);
    }
    public Float getCosignEncResult() {
        return getResult(RESULT_COSIGN_ENCRYPT);
    }

    public void saveCosignDecryptResult(Float result) {
        saveResult(RESULT_COSIGN_DECRYPT, result);
    }
    public Float getCosignDecryptResult() {
        return getResult(RESULT_COSIGN_DECRYPT);
    }


    // ======= 保存与读取工具 ========//
    private void saveResult(String tag, Float result) {
        // Every key field is initialized, so tag is non-null for every caller shown here. In
        // practice this check only drops a null result, and the old stored value stays.
        if (tag == null || result == null) {
            return;
        }
        sp.edit().putString(tag, String.valueOf(result)).apply();
    }

    /**
     * Parses the stored string with Float.valueOf. The default "0.0" makes a missing key read as
     * 0.0f, and a stored string that is not a number throws NumberFormatException. Strings written
     * by saveResult, including "NaN" and "Infinity", parse back to the same float.
     */
    private Float getResult(String tag) {
        if (tag != null) {
            return Float.valueOf(sp.getString(tag, "0.0"));
        }
        // Only reached with a null tag, which none of the callers shown here passes.
        return 0.0f;
    }
}
