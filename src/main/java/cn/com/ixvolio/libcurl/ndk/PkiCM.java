/*
 * Manages a native certificate and key store through a lazily created singleton. The first
 * getInstance call loads the holder class, whose constructor runs native init after the static
 * block has loaded the native library. Callers then register a listener with setPkiCMCallback and
 * release it with freeCallBack, both thin wrappers over private static natives. The int constants
 * give algorithm codes as plain numbers rather than enums.
 */
package cn.com.ixvolio.libcurl.ndk;

import cn.com.ixvolio.libcurl.callback.Callback;

/**
 * @desc 证书密钥库管理类
 */

public class PkiCM {

    /**
     * Certificate algorithm codes, numbered from 1, so 0 matches none of them.
     */
    public static final int CERT_TYPE_RSA = 1;
    public static final int CERT_TYPE_ECC = 2;
    public static final int CERT_TYPE_SM2 = 3;

    public static final int HASH_TYPE_SHA384 = 1;
    public static final int HASH_TYPE_SM3 = 2;
    public static final int HASH_TYPE_SHA256 = 3;
    public static final int HASH_TYPE_MD5 = 4;
    public static final int HASH_TYPE_ECDSA_SM2 = 5;
    public static final int HASH_TYPE_SHA1 = 6;
    public static final int HASH_TYPE_SHA512 = 7;

    public static final int PKEY_TYPE_DEFAULT = 0x0000;
    public static final int PKEY_TYPE_RSA_PSS = 0x0001;
    //0000-0FFF保留用于PKCS1的全局定义
    //[Bit11]0 P1 v1.5
    //[Bit11]1 P1 v&.2

    // 获取该类的唯一实例
    public static PkiCM getInstance() {
        return PkiCMHolder.holder;
    }

    // 定义一个静态内部类
    private static class PkiCMHolder {
        // 在静态内部类中，单例类的实例
        private static PkiCM holder = new PkiCM();

        /**
         * 析构函数
         *
         * @throws Throwable
         */
        @Override
        protected void finalize() throws Throwable {
            System.out.printf(" 单例析构 ");
            try {
                //清理资源
                PkiCM.free();
            } catch (Throwable t) {
                throw t;
            } finally {
                super.finalize();
            }
        }
    }

    // 将构造方法定义为私有方法，防止程序在外部实例化该类
    private PkiCM() {
        // Runs once, because the holder creates the only instance.
        init();
    }

    static {
        // Runs when PkiCM is initialized, before getInstance can touch the holder, so the library
        // is loaded by the time init runs.
        System.loadLibrary("sgmpki.syan");
    }

    /**
     * 设置debug级别
     *
     * @param level
     */
    public native void setDebugLevel(int level);

    /**
     * init PKICM
     */
    private native static void init();

    /**
     * 设置PkiCMCallback函数
     *
     * @param pkiCMListener
     */
    private native static void setCallBack(Callback.PkiCMListener pkiCMListener);

    /**
     * 设置PkiCM回调函数
     *
     * @param pkiCMListener
     */
    public void setPkiCMCallback(Callback.PkiCMListener pkiCMListener) {
        // Instance wrapper over the private static native; this object itself stores no listener.
        setCallBack(pkiCMListener);
    }

    /**
     * 释放PkiCMCallback函数
     */
    public void freeCallBack() {
        free();
    }

    /**
     * 释放PkiCMCallback函数
     */
    private native static void free();
}
