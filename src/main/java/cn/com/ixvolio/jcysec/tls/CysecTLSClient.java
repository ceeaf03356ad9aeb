/*
 * Drives a native TLS client handle for a dual-certificate setup. Signing and encryption
 * certificates and keys, the version, block mode, timeout and callbacks are passed to the handle.
 * A TCP link is then opened by host and port, or an existing socket descriptor is attached, and
 * sslConnect runs the handshake before write and read move data. Each setter and operation that
 * returns a native code sends it through isError, so any non-zero code becomes a JCysecException
 * naming the step, while read reports nothing back and delivers data through a ReceiveCallback.
 */
package cn.com.ixvolio.jcysec.tls;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.callback.CertVerifyCallback;
import cn.com.ixvolio.jcysec.callback.ReceiveCallback;
import cn.com.ixvolio.jcysec.callback.SignCallback;
import cn.com.ixvolio.jcysec.common.BlockMode;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.common.TLSVersion;
import cn.com.ixvolio.jcysec.exception.JCysecException;

/**
 * @apiNote 双证书tls客户端
 */
public class CysecTLSClient {

    /**
     * Native TLS handle from tlsNew. Every method below passes it to the native layer, and free()
     * releases it.
     */
    private long pointer;
    /**
     * Holds the descriptor given to setSocketfd, which read passes on to tlsRead; it stays 0 when
     * the connection is made through connect instead.
     */
    private int socketfd;

    /***
     * 构造函数
     * @throws JCysecException
     */
    public CysecTLSClient() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        this.pointer = instance.tlsNew();
        // A handle of -1 means the native layer could not create the client.
        if (pointer == -1){
            throw new JCysecException("创建tls客户端句柄时失败");
        }
    }

    /***
     * 设置读写超时时间
     * @param timeout 超时时间
     * @throws JCysecException
     */
    public void setTimeout(long timeout) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetTimeout = instance.tlsSetTimeout(pointer, timeout);
        isError(tlsSetTimeout,"设置读写超时时错误");
    }

    /***
     * 设置阻塞模式
     * @param mode
     * @throws JCysecException
     */
    public void setBlockMode(BlockMode mode) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetBlockMode = instance.tlsSetBlockMode(pointer, mode.getValue());
        // The native layer receives the enum's getValue number, not its ordinal.
        isError(tlsSetBlockMode,"设置阻塞模式时错误");
    }

    /**
     * 设置SSL版本
     * @param version
     * @throws JCysecException
     */
    public void setSSLVersion(TLSVersion version) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetVersion = instance.tlsSetVersion(pointer,version.getValue());
        isError(tlsSetVersion,"设置SSL版本时错误");
    }

    /**
     * 设置签名证书
     * @param sign_cert_bytes
     * @throws JCysecException
     */
    public void setCertificate(byte[] sign_cert_bytes) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetCertificate = instance.tlsSetCertificate(pointer, sign_cert_bytes);
        isError(tlsSetCertificate,"设置证书时错误");
    }

    /**
     * 设置签名证书私钥
     * @param sign_cert_key_bytes
     * @throws JCysecException
     */
    public void setPrivateKey(byte[] sign_cert_key_bytes) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetPrivateKey = instance.tlsSetPrivateKey(pointer, sign_cert_key_bytes);
        isError(tlsSetPrivateKey,"设置签名证书私钥时错误");
    }

    /**
     * 设置加密证书
     * @param enc_cert_bytes
     * @throws JCysecException
     */
    public void setEncCertificate(byte[] enc_cert_bytes) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetEncCertificate = instance.tlsSetEncCertificate(pointer,enc_cert_bytes);
        isError(tlsSetEncCertificate,"设置证书时错误");
    }

    /**
     * 设置加密证书私钥
     * @param enc_cert_key_bytes
     * @throws JCysecException
     */
    public void setEncPrivateKey(byte[] enc_cert_key_bytes) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetEncPrivateKey = instance.tlsSetEncPrivateKey(pointer, enc_cert_key_bytes);
        isError(tlsSetEncPrivateKey,"设置加密证书私钥时错误");
    }

    /**
     * 设置服务端证书验证回调函数
     * @param certVerifyCallback
     * @throws JCysecException
     */
    public void setCertVerifyCallback(CertVerifyCallback certVerifyCallback) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetCertVerifyCallback = instance.tlsSetCertVerifyCallback(pointer, certVerifyCallback);
        isError(tlsSetCertVerifyCallback,"设置服务端证书验证回调函数时失败");
    }

    /**
     * 设置私钥签名回调
     * @param signCallback
     * @throws JCysecException
     */
    public void setPKeySignCallback(SignCallback signCallback) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetPKeySignCallback = instance.tlsSetPKeySignCallback(pointer, signCallback);
        isError(tlsSetPKeySignCallback,"设置私钥签名回调函数时失败");
    }

    /**
     * tcp连接
     * @param host
     * @param port
     * @throws JCysecException
     */
    public void connect(String host,int port) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        // Opens the TCP connection in the native layer by host and port; socketfd is not updated
        // here.
        int tlsConnect = instance.tlsConnect(pointer, host, port);
        isError(tlsConnect,"tcp连接时错误");
    }

    /**
     * 将socketfd设置到tls_client结构中
     * @param fd
     * @throws JCysecException
     */
    public void setSocketfd(int fd) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsSetSocketFd = instance.tlsSetSocketFd(pointer, fd);
        isError(tlsSetSocketFd,"设置socketfd时错误");
        // The descriptor is stored only after the native call succeeds, because isError throws
        // first on a non-zero code.
        socketfd = fd;
    }

    /**
     * ssl_connect握手
     * @throws JCysecException
     */
    public void sslConnect() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        Result result = instance.tlsSSLConnect(pointer);
        // When the native layer supplies a message in the result data, that text becomes the
        // exception message in place of the default one.
        String msg = (result.getData() == null)? "ssl 连接时错误":(String) result.getData();
        isError(result.getCode(),msg);
    }

    /**
     * 发送数据
     * @param data
     * @throws JCysecException
     */
    public void write(byte[] data) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        int tlsWrite = instance.tlsWrite(pointer, data);
        isError(tlsWrite,"发送数据时失败");
    }

    /**
     * 接收数据
     * @param receiveCallback
     */
    public void read(ReceiveCallback receiveCallback){
        Cysec instance = Cysec.getInstance();
        // No return value is checked here; received data reaches the caller only through
        // receiveCallback.
        instance.tlsRead(pointer,socketfd,receiveCallback);
    }

    /***
     * 关闭并释放tls客户端句柄
     */
    public void free(){
        if (pointer != -1 && pointer != 0){
            Cysec instance = Cysec.getInstance();
            // tlsClose closes and releases the handle, so zeroing the field makes repeated free
            // calls do nothing.
            instance.tlsClose(pointer);
            pointer = 0;
        }
    }

    private void isError(int code,String msg) throws JCysecException {
        if (code != 0){
            // Zero is the only success code; for example, code 5 from tlsWrite gives the message
            // 发送数据时失败,错误码5.
            throw new JCysecException(msg + ",错误码" + code);
        }
    }
}
