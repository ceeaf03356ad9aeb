/*
 * Like CosSignOutputStream, but the bytes written are signed in-process by SM2SignUtil with a raw
 * private key given at construction, and the r and s values come back as an encoded SM2Signature.
 * getAlgorithmIdentifier returns the same OID constant with NULL parameters.
 */
package cn.com.ixvolio.cmsdk.base.business.pbkdf.helper;

import cn.com.ixvolio.cmsdk.base.asn1.SM2Signature;
import cn.com.ixvolio.cmsdk.base.cm.CMAlgorithmIdentifier;
import cn.com.ixvolio.securitycore.utils.SM2SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class SignOutputStream extends ByteArrayOutputStream {
    private byte[] data;
    private byte[] prikey;

    public SignOutputStream(byte[] prikey) {
        this.prikey = prikey;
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
            BigInteger[] bigIntegers = SM2SignUtil.signRS(prikey, toByteArray(), false);
            // BigInteger.toByteArray gives minimal two's-complement bytes, so a value whose top
            // byte is 0x80 or more gains a leading zero: a 32-byte r becomes 33 bytes. Any failure
            // returns null.
            return new SM2Signature(bigIntegers[0].toByteArray(), bigIntegers[1].toByteArray()).getEncoded();
        } catch (Exception e) {
            return null;
        }
    }
}
