/*
 * Defines the listener types a caller implements to take part in a transfer. WriteListener
 * receives data, UploadListener supplies data by size and offset, and DownloadListener receives
 * data; the last two also take progress as total and current byte counts and return an int.
 * PkiCMListener covers signing, decrypting, supplying client, encryption and CA certificates, and
 * TLS state notifications.
 */
package cn.com.ixvolio.libcurl.callback;

public interface Callback {
    interface WriteListener{
        void writeData(byte[] data);
    }
    interface UploadListener{
        byte[] readData(long size,long offset);
        int processData(double totalBytes,double nowBytes);
    }
    interface DownloadListener {
        //回调下载的数据
        void writeData(byte[] data);
        //回调下载的进度方法
        int processData(double totalBytes,double nowBytes);

    }
    interface PkiCMListener {
        public byte[] pkeySign(byte[] inData,int hashAlgo,int emdAlgo,int keyId);

        public byte[] pkeyDecrypt(byte[] inData,int keyId);

        public byte[] getClientCert(int enable);

        public byte[] getClientEncCert(int enable);

        public byte[] getCaCert(int enable);

        public void tlsNotification(int state,int alert);
    }
}
