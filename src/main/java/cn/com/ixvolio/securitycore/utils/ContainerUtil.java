/*
 * Derives container identifiers by hashing public-key material with SM3 and resolves an identifier
 * to a directory under the SDK application path. It then loads the container's JSON config and its
 * optional certificate files from that directory. getContainer relies on getContainerPath, which
 * throws when the directory is absent.
 */
package cn.com.ixvolio.securitycore.utils;

import cn.com.ixvolio.securitycore.CosignSDK;
import cn.com.ixvolio.securitycore.entity.Container;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.security.PublicKey;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.util.encoders.Hex;

public class ContainerUtil {

    /**
     * File name, inside a container directory, of the signing certificate.
     */
    public static final String signCert = "signCert.cer";

    public static final String encCert = "encCert.cer";

    /**
     * A 64-byte key is hashed directly; a 32-byte value goes into the upper half of a zeroed
     * 64-byte buffer before hashing, matching the layout the PublicKey overload builds from the X
     * coordinate. Null or any other length gives an empty string.
     */
    public static String getContainerId(byte[] publicKey) {
        if (publicKey == null)
            return "";
        if (publicKey.length == 64)
            return Hex.toHexString(MessageDigestUtil.sm3(publicKey));
        if (publicKey.length == 32) {
            byte[] data = new byte[64];
            System.arraycopy(publicKey, 0, data, 32, 32);
            return Hex.toHexString(MessageDigestUtil.sm3(data));
        }
        return "";
    }

    public static String getContainerId(PublicKey publicKey) throws Exception {
        BCECPublicKey ecPublicKey = BCECUtil.convertX509ToECPublicKey(publicKey.getEncoded());
        byte[] data = new byte[64];
        // Only the affine X coordinate is used, copied into bytes 32 to 63 with bytes 0 to 31 left
        // zero.
        System.arraycopy(ecPublicKey.getQ().getAffineXCoord().getEncoded(), 0, data, 32, 32);
        return Hex.toHexString(MessageDigestUtil.sm3(data));
    }

    public static String getContainerPath(String containerId) throws Exception {
        String containerPath = CosignSDK.getInstance().getApplicationPath() + File.separator + containerId;
        File file = new File(containerPath);
        // A regular file with the same name does not count; only an existing directory is
        // accepted.
        if (file.exists() && file.isDirectory())
            return containerPath;
        throw new Exception("未找到匹配的容器或容器不存在");
    }

    public static Container getContainer(String containerId, boolean hasCert) throws Exception {
        String containerPath = getContainerPath(containerId);
        byte[] containerBytes = FileUtil.readBinary(containerPath + File.separator + "config");
        if (containerBytes == null) throw new Exception("密钥信息不存在");
        Container container = new GsonBuilder().disableHtmlEscaping().create()
                .fromJson(new String(containerBytes), Container.class);
        if (hasCert) {
            // The encryption certificate is looked for only when a signing certificate was found.
            byte[] signCert = FileUtil.readBinary(containerPath + File.separator + ContainerUtil.signCert);
            if (signCert != null) {
                container.setSigCert(signCert);
                byte[] encCert = FileUtil.readBinary(containerPath + File.separator + ContainerUtil.encCert);
                if (encCert != null)
                    container.setEncCert(encCert);
            }
        }
        return container;
    }

}
