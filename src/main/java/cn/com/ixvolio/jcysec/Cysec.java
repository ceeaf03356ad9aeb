/*
 * Exposes a native cryptography engine to Java as one shared object. Apart from the private
 * constructor and getInstance, every method is native and implemented in the library loaded when
 * the class initializes. Native objects cross the boundary as opaque long values: one call returns
 * such a value and later calls take it back, and the Java code never reads or checks it. Byte
 * outputs come back as Result objects or arrays, while many calls return a bare int.
 * ASN1Parse.parse(byte[]) calls parseASN12 and treats a null return as failure.
 */
package cn.com.ixvolio.jcysec;

import cn.com.ixvolio.jcysec.asn1.ASN1Parse;
import cn.com.ixvolio.jcysec.callback.CertVerifyCallback;
import cn.com.ixvolio.jcysec.callback.ReceiveCallback;
import cn.com.ixvolio.jcysec.callback.SignCallback;
import cn.com.ixvolio.jcysec.common.Result;

/**
 * 公共引擎功能由本类提供
 */
public class Cysec {
    static {
        // Runs once, when the class is first initialized, before getInstance can return. The JVM
        // maps the name to a platform file name and searches java.library.path. If loading fails,
        // the UnsatisfiedLinkError escapes the initializer, and later uses of the class fail with
        // NoClassDefFoundError.
        System.loadLibrary("jcysec.syan");
    }

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private Cysec() {
    }

    /**
     * Returns the same object on every call. Cysec has no instance fields, so sharing it across
     * threads adds no Java-side state.
     */
    public static Cysec getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Holder is initialized only when getInstance first reads INSTANCE. JVM class initialization
     * runs once under its own lock, so exactly one Cysec is created without explicit
     * synchronization.
     */
    private static class Holder{
        private static final Cysec INSTANCE = new Cysec();
    }

    /********************************
     *
     * 公共接口
     *
     ********************************/
    public native int globalInit();     // 引擎初始化

    public native void globalCleanup(); // 引擎清理

    public native int setDebugLevel(int level);
    /********************************
     *
     * 私钥操作
     *
     ********************************/
    public native long genkey(int alg, int hbits, int kBit);

    /**
     * Like genkey, this returns a long that exportKey, privatekeySign, freekey and similar calls
     * take as their key argument. The Java side keeps no record of it, so nothing here stops a
     * value from being passed again after freekey.
     */
    public native long loadkey(int alg, byte[] key);

    public native void freekey(long key);

    public native Result exportKey(long pkey, int format, int lbits);

    public native int checkKeyPair(long pri, long x);

    public native Result randomGen(int len);

    public native int version();

    /********************************
     *
     * cert
     *
     ********************************/
    public native long loadx509crt(byte[] cert);

    public native void freecrt(long crt);

    public native String crtGetAttr(long x, int type);

    public native byte[] crtencodeasder(long x);

    public native String crtencodeaspem(long x);

    public native long crtPkey(long x);

    /********************************
     *
     * 证书请求
     *
     ********************************/
    public native void crtreqfree(long req);

    public native long crtreqnew(long pkey);

    public native int crtreqattr(long req, byte[] sn, int type);

    public native int crtreqattrsn(long req, String sn);

    public native int crtreqsign(long req);

    public native int crtreqenableskid(long req);

    public native Result crtreqexport(long req, int type);

    public native long crtreqissue(long req);

    /********************************
     *
     * 数字签名
     *
     ********************************/
    public native Result privatekeySign(long key, byte[] data, int hashalg, boolean in_hash);

    public native int publicKeyVerify(long pkey, byte[] data, byte[] sign, int hashalg, boolean in_hash);

    public native Result publicKeyEncrypt(long pkey, byte[] data);

    public native Result privateKeyDecrypt(long key, byte[] data);

    //扩展接口    

    public native Result privatekeySignExt(long key, byte[] data, int datalen, boolean in_hash, int lBits);

    /**
     * Unlike publicKeyVerify, the Ext variants take an explicit length beside the array and an
     * lBits value instead of a hash algorithm id.
     */
    public native int publicKeyVerifyExt(long pkey, byte[] data, byte[] sign, int signLen, boolean in_hash, int lBits);

    /********************************
     *
     *数字信封
     *
     ********************************/
    public native Result pkcs7SignedAndEnvelopedSeal(byte[] data, long cert, long key, long envelopeCert, int cipher);

    public native Result pkcs7SignedAndEnvelopedOpen(byte[] signedAndEnvelopedData, long key, long cert);

    /********************************
     *
     *ocsp
     *
     ********************************/
    public native long ocspRequestNew(long cert, byte[] nonce);

    public native Result ocspRequestEncode(long req);

    public native void ocspRequestFree(long req);

    public native long ocspResponseDecode(byte[] data);

    public native void ocspResponseFree(long rsp);

    public native int ocspResponseStatus(long rsp);

    public native int ocspResponseCheck(long rsp, long cert);

    public native int ocspResponseCertStatus(long rsp, byte[] snBytes, long cert);

    public native byte[] ocspResponseGetSigner(long rsp);

    public native byte[] ocspResponseGetResponseSigner(long rsp, long handle);

    public native int ocspResponseVerify(long rsp, byte[] cert);


    /********************************
     *
     *hmac摘要
     *
     ********************************/
    public native long digestNew(int digestid);

    /**
     * Acts on the long from digestNew. digestInit takes a byte[] parameter, where hmacInit takes a
     * key for a context from hmacNew.
     */
    public native int digestInit(long pCtx, byte[] param);

    public native int digestUpdate(long pCtx, byte[] data);

    public native Result digestFinal(long pCtx, int type);

    public native void digestFree(long pCtx);


    public native long hmacNew(int digestid);

    public native int hmacInit(long pCtx, byte[] key);

    public native int hmacUpdate(long pCtx, byte[] data);

    public native Result hmacFinal(long pCtx);

    public native void hmacFree(long pCtx);

    public native int hmacKeyMaxSize();


    /********************************
     *
     * PKCS7 signedData
     *
     ********************************/
    public native Result pkcs7Sign(byte[] dataBuf, long skeyHandle, long certHandle, int hashid, int flag);

    public native long p7VerifyAttached(byte[] pkcs7Buf);

    public native long p7VerifyNoAttached(byte[] dataBuf, byte[] pkcs7Buf);

    /********************************
     *
     *SCEP
     *
     ********************************/
    public native long scepRequestNew(long cert, long key, long enckey, long ca);

    public native Result scepRequestEncode(long req);

    public native void scepRequestFree(long req);

    public native long scepResponseNew(long cert, long key);

    public native int scepResponseDecode(long rsp, byte[] msgData);

    public native int scepResponseGetStatus(long rsp);

    public native int scepResponseGetFailInfo(long rsp);

    public native int scepResponseGetMessageType(long rsp);

    public native long scepResponseGetIssuedCert(long rsp);

    public native long scepResponseGetIssuedEncCert(long rsp);

    public native long scepResponseGetIssuedEncCertPrivateKey(long rsp);

    public native void scepResponseFree(long rsp);

    public native int scepCheckNonce(long req, long rsp);

    public native byte[] SgmGetCacert(int index);

    /********************************
     *
     *对称算法
     *
     ********************************/
    public native int cipherBlockSize(int cipherid);

    /**
     * These size queries take a cipher id rather than a context, so they can be asked before
     * cipherNew creates one.
     */
    public native int cipherIvSize(int cipherid);

    public native int cipherKeySize(int cipherid);

    public native long cipherNew(int cipherid);

    public native int cipherSetkey(long pCtx, byte[] key, int lbits);

    public native int cipherSetIv(long pCtx, byte[] iv);

    public native int cipherInit(long pCtx);

    public native Result cipherECB(long pCtx, byte[] encDataBuf, int flag);

    public native Result cipherCBC(long pCtx, byte[] encDataBuf);

    public native void cipherFree(long pCtx);

    public native int cipherSetPadding(long pCtx,int type);


    /********************************
     *
     *证书校验
     *
     ********************************/
    public native long certmgrNew();

    public native int certmgrAddPapath(long certmgr, String path);

    public native int certmgrAddCA(long certmgr, long cert);

    public native int certmgrVerify(long certmgr, long cert);

    public native void certmgrFree(long certmgr);

    /********************************
     *
     *ssl/tls加密通道
     *
     ********************************/
    public native long tlsNew();

    public native void tlsClose(long ssl_ctx);

    public native int tlsConnect(long ssl_ctx, String ipaddr, int port);

    public native int tlsWrite(long ssl_ctx, byte[] data);

    /**
     * Returns nothing directly; any output reaches the caller only through the ReceiveCallback
     * passed in.
     */
    public native void tlsRead(long ssl_ctx, int outlen, ReceiveCallback callback);

    public native int tlsSetTimeout(long ssl, long milliseconds);

    public native int tlsSetSocketFd(long ssl_ctx, int socketfd);

    public native int tlsSetVersion(long ssl_ctx,int version);

    public native int tlsSetPrivateKey(long ssl_ctx, byte[] key);

    public native int tlsSetEncPrivateKey(long ssl_ctx, byte[] key);

    public native int tlsSetCertificate(long ssl_ctx, byte[] cert);

    public native int tlsSetEncCertificate(long ssl_ctx, byte[] cert);

    /**
     * The callback object is handed straight to native code, and Cysec itself stores no reference
     * to it.
     */
    public native int tlsSetPKeySignCallback(long ssl_ctx,SignCallback callback);

    public native int tlsSetCertVerifyCallback(long ssl_ctx, CertVerifyCallback callback);

    public native int tlsSetBlockMode(long ssl_ctx,int blockMode);

    public native int tcpSocket(String ipaddr, int port);
   
    public native Result tlsSSLConnect(long ssl_ctx);
    

    /********************************
     * asn1模板
     ********************************/

    public native ASN1Parse parseASN12(byte[] encode);

}
