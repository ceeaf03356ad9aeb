/*
 * Base for these tests: each construction asks the JCA to place a BouncyCastleProvider at priority
 * 1, so lookups without a provider, such as "RSA" and "SHA-256", can resolve to it.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class JavaTest extends AbstractTest {


    public JavaTest(String name, Handler hander, byte[] data) {
        super(name, hander, data);
        // If a provider with that name is already installed the call changes nothing, so only the
        // first construction alters the list.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

}
