/*
 * Collects bytes written through the inherited ByteArrayOutputStream and signs them with one call
 * to CosignContainer.getInstance().SKF_ECCSignData, using the container id and PIN given at
 * construction. getAlgorithmIdentifier and getSignature let a ContentSigner hand this stream to a
 * builder and fetch the result after the content has been written.
 */
package cn.com.ixvolio.cmsdk.base.business.pbkdf.helper;

import cn.com.ixvolio.cmsdk.base.cm.CMAlgorithmIdentifier;
import cn.com.ixvolio.securitycore.CosignContainer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class CosSignOutputStream extends ByteArrayOutputStream {
    private byte[] data;
    private ByteArrayOutputStream buffer;
    private String mContainerId = null;
    private String pin;

    public CosSignOutputStream(String containerId, String pin) {
        buffer = new ByteArrayOutputStream();
        this.mContainerId = containerId;
        this.pin = pin;
    }

    @Override
    public void write(byte[] bts) throws IOException {
        // Goes through the buffer like the other overloads, so toByteArray() holds every write.
        write(bts, 0, bts.length);
    }

    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return new AlgorithmIdentifier(new ASN1ObjectIdentifier(CMAlgorithmIdentifier.SM3_WITH_SM2_ENCRYPTION_ALGORITHM_OID), DERNull.INSTANCE);
    }

    public byte[] getSignature() {
        try {
            // Signs everything written so far; the stream is never reset, so a second call signs
            // the same bytes, and any failure yields null instead of an exception.
            return CosignContainer.getInstance().SKF_ECCSignData(mContainerId, pin, toByteArray());
        } catch (Exception e) {
            return null;
        }
    }
}
