/*
 * Hashes the data with SHA-256 via MessageDigest on each doTest and discards the digest. It stores
 * the float passed to doTestAfter through CipherMeterSpUtil and overrides resultTypeOfCount to
 * false.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JavaSHA256Test extends JavaTest {

    public JavaSHA256Test(String name, Handler hander, byte[] data) {
        super(name, hander, data);
    }

    @Override
    protected void doTest() {
        try {
            // A new MessageDigest on every call means no digest state carries over between runs.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveJavaSha256Result(time);
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }
}
