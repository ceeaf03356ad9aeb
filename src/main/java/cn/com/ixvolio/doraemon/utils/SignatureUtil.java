package cn.com.ixvolio.doraemon.utils;

import java.nio.charset.StandardCharsets;

import cn.com.ixvolio.securitycore.utils.MessageDigestUtil;
import cn.com.ixvolio.securitycore.utils.StringConverter;

public class SignatureUtil {

    /**
     * The hex SM3 digest of the UTF-8 text; only this is stored for a login PIN.
     */
    public static String getSM3Str(String text) {
        return StringConverter.toHexadecimal(MessageDigestUtil.sm3(text.getBytes(StandardCharsets.UTF_8)));
    }
}
