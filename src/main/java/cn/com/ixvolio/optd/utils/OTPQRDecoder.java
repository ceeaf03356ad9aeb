package cn.com.ixvolio.optd.utils;

import cn.com.ixvolio.securitycore.utils.DCUtil;
import cn.com.ixvolio.securitycore.utils.SM4Util;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class OTPQRDecoder {

    /**
     * This name is resolved through the BouncyCastle provider instance passed in deriveSecretKey.
     */
    private static final String KEY_DERIVATION_ALGORITHM = "PBKDF2WithHmacSM3";

    /**
     * The length is in bits, so 128 bits gives a 16-byte key for SM4.
     */
    private static final int KEY_SIZE = 128;
    private final static String AUTH_PREFIX = "otpauth://totp/";
    private final static String ISSUER_PARAM = "issuer";
    private final static String NONCE_PARAM = "nonce";
    private final static String SECRET_PARAM = "secret";

    /**
     * 解密otp二维码的内容，获取seedKey
     * @param qrContent 二维码内容
     * @return 种子密钥（十六进制）
     * @throws Exception 解析或解密失败
     */
    public static String decodeSeedKey (String qrContent) throws Exception {
        try {
            // A null qrContent throws NullPointerException here, which the catch below wraps like
            // any other failure.
            if (!qrContent.startsWith(AUTH_PREFIX)) {
                throw new Exception("无效的OTP二维码内容");
            }

            // 解析URI组件
            String withoutPrefix = qrContent.substring(AUTH_PREFIX.length());
            // Only the first '?' splits label from query. Values are not percent-decoded, so the
            // uid and issuer enter key derivation exactly as written.
            int queryIndex = withoutPrefix.indexOf('?');
            if (queryIndex == -1) {
                throw new Exception("二维码内容格式错误");
            }

            String uid = withoutPrefix.substring(0, queryIndex);
            String queryPart = withoutPrefix.substring(queryIndex + 1);

            // 解析查询参数
            String issuer = null;
            String encryptedSecretHex = null;
            String nonceHex = null;

            String[] params = queryPart.split("&");
            for (String param : params) {
                // The limit of 2 keeps any '=' inside a value. Pairs without '=' and unknown keys
                // are ignored, and a repeated key keeps its last value.
                String[] keyValue = param.split("=", 2);
                if (keyValue.length == 2) {
                    switch (keyValue[0]) {
                        case ISSUER_PARAM:
                            issuer = keyValue[1];

                            break;
                        case NONCE_PARAM:
                            nonceHex = keyValue[1];
                            break;
                        case SECRET_PARAM:
                            encryptedSecretHex = keyValue[1];
                            break;
                    }
                }
            }

            if (issuer == null) {
                throw new Exception("二维码缺少发行者信息");
            }

            if (encryptedSecretHex == null) {
                throw new Exception("二维码缺少密钥信息");
            }

            if(nonceHex != null){
                // 构造密钥衍生所用的口令
                String aadContent = AUTH_PREFIX + uid + "?" + ISSUER_PARAM + "=" + issuer;
                byte[] salt = DCUtil.hexStr2Bytes(nonceHex);

                // 进行密钥衍生，生成本地解密的对称密钥
                byte[] derivedKey = deriveSecretKey(aadContent.toCharArray(), 10000, salt, KEY_SIZE);
                byte[] enSeed = DCUtil.hexStr2Bytes(encryptedSecretHex);

                //SM4算法，CBC加密模式，无填充方式进行解密，得到种子密钥原文
                byte[] iv = new byte[16];
                return DCUtil.bytes2HexStr(SM4Util.decrypt_CBC_NoPadding(derivedKey,iv,enSeed));
            }else {
                // Without a nonce, the secret parameter is returned as plaintext hex. It is not
                // checked to be valid hex here.
                return encryptedSecretHex;
            }

        } catch (Exception e) {
            // Every failure, including the ones thrown above, is rewrapped with this prefix
            // followed by the inner message, and the cause is kept.
            throw new Exception("解密二维码种子密钥失败: " + e.getMessage(), e);
        }
    }


    /**
     * 解密otp二维码的内容，获取完整otp信息
     * @param qrContent 二维码内容
     * @return 包含种子密钥和uid的otp信息
     * @throws Exception 解析或解密失败
     */
    public static OTPSecret decode(String qrContent) throws Exception {
        // The parsing and decryption here repeat decodeSeedKey step by step. A change to the URI
        // format must be made in both methods.
        try {
            if (!qrContent.startsWith(AUTH_PREFIX)) {
                throw new Exception("无效的OTP二维码内容");
            }

            // 解析URI组件
            String withoutPrefix = qrContent.substring(AUTH_PREFIX.length());
            int queryIndex = withoutPrefix.indexOf('?');
            if (queryIndex == -1) {
                throw new Exception("二维码内容格式错误");
            }

            String uid = withoutPrefix.substring(0, queryIndex);
            String queryPart = withoutPrefix.substring(queryIndex + 1);

            // 解析查询参数
            String issuer = null;
            String encryptedSecretHex = null;
            String nonceHex = null;

            String[] params = queryPart.split("&");
            for (String param : params) {
                String[] keyValue = param.split("=", 2);
                if (keyValue.length == 2) {
                    switch (keyValue[0]) {
                        case ISSUER_PARAM:
                            issuer = keyValue[1];

                            break;
                        case NONCE_PARAM:
                            nonceHex = keyValue[1];
                            break;
                        case SECRET_PARAM:
                            encryptedSecretHex = keyValue[1];
                            break;
                    }
                }
            }

            if (issuer == null) {
                throw new Exception("二维码缺少发行者信息");
            }

            if (encryptedSecretHex == null) {
                throw new Exception("二维码缺少密钥信息");
            }

            if(nonceHex != null){
                // 构造密钥衍生所用的口令
                String aadContent = AUTH_PREFIX + uid + "?" + ISSUER_PARAM + "=" + issuer;
                byte[] salt = DCUtil.hexStr2Bytes(nonceHex);

                // 进行密钥衍生，生成本地解密的对称密钥
                byte[] derivedKey = deriveSecretKey(aadContent.toCharArray(), 10000, salt, KEY_SIZE);
                byte[] enSeed = DCUtil.hexStr2Bytes(encryptedSecretHex);

                //SM4算法，CBC加密模式，无填充方式进行解密，得到种子密钥原文
                byte[] iv = new byte[16];
                // The variable is overwritten with the decrypted hex, so the same variable fills
                // OTPSecret whether or not a nonce was present.
                encryptedSecretHex =  DCUtil.bytes2HexStr(SM4Util.decrypt_CBC_NoPadding(derivedKey,iv,enSeed));
            }

            OTPSecret otpSecret = new OTPSecret();
            otpSecret.setSecret(encryptedSecretHex);
            // The uid is the raw label text between the prefix and the '?', and it may be empty.
            otpSecret.setUid(uid);
            return otpSecret;

        } catch (Exception e) {
            throw new Exception("解密二维码种子密钥失败: " + e.getMessage(), e);
        }
    }

    /**
     * 密钥衍生函数 PBKDF2WithHmacSM3
     * @param password 口令
     * @param iterations 迭代次数
     * @param salt 盐值
     * @param length 密钥长度（位）
     * @return 衍生密钥
     */
    private static byte[] deriveSecretKey(char[] password, int iterations, byte[] salt, int length) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // A new BouncyCastleProvider is passed on each call instead of looking up a registered
        // provider by name.
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(KEY_DERIVATION_ALGORITHM, new BouncyCastleProvider());
        PBEKeySpec passwordBasedEncryptionKeySpec = new PBEKeySpec(password, salt, iterations, length);
        // getEncoded returns the raw derived bytes, which are 16 bytes for the 128-bit length used
        // by both callers.
        return secretKeyFactory.generateSecret(passwordBasedEncryptionKeySpec).getEncoded();
    }
}
