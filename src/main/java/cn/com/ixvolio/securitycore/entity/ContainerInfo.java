/*
 * Holds one key container's identity and its two key slots, signing and encryption, each with a
 * key id, a private key string and a public key blob. Every paired accessor picks the slot by a
 * boolean: true means signing and false means encryption. save() derives the id from the signing
 * public key, then serializes the whole object with Gson into a config file in a directory named
 * after that id. The signing public key must therefore be set before save() is called.
 */
package cn.com.ixvolio.securitycore.entity;

import cn.com.ixvolio.securitycore.CosignSDK;
import cn.com.ixvolio.securitycore.exception.SecurityCoreException;
import cn.com.ixvolio.securitycore.utils.ContainerUtil;
import cn.com.ixvolio.securitycore.utils.FileUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

public class ContainerInfo {

    private String alias;
    private String id;
    private ContainerType type;
    private byte[] signKid;
    private byte[] encKid;
    private String signPrivateKey;
    private String encPrivateKey;
    private EccPublicKeyBlob signPublicKey;
    private EccPublicKeyBlob encPublicKey;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ContainerType getType() {
        return this.type;
    }

    public void setType(ContainerType type) {
        this.type = type;
    }

    public byte[] getKid(boolean signOrEnc) {
        if (signOrEnc) {
            return getRealKID(this.signKid);
        }
        return getRealKID(this.encKid);
    }

    private byte[] getRealKID(byte[] kid) {
        // Key ids of 128 bytes or more are cut to their first 32 bytes, so a 128-byte value yields
        // bytes 0–31. A 32-byte value or a null is returned unchanged.
        if ((kid != null) && (kid.length >= 4 * 32)) {
            byte[] realKID = new byte[32];
            System.arraycopy(kid, 0, realKID, 0, 32);
            return realKID;
        }
        return kid;
    }

    public void setKid(byte[] kid, boolean signOrEnc) {
        if (signOrEnc) {
            this.signKid = kid;
        } else {
            this.encKid = kid;
        }
    }

    public String getPrivateKey(boolean signOrEnc) {
        if (signOrEnc) {
            return this.signPrivateKey;
        }
        return this.encPrivateKey;
    }

    public void setPrivateKey(String privateKey, boolean signOrEnc) {
        if (signOrEnc) {
            this.signPrivateKey = privateKey;
        } else {
            this.encPrivateKey = privateKey;
        }
    }

    public EccPublicKeyBlob getPublicKey(boolean signOrEnc) {
        if (signOrEnc) {
            return this.signPublicKey;
        }
        return this.encPublicKey;
    }

    public void setPublicKey(EccPublicKeyBlob publicKey, boolean signOrEnc) {
        if (signOrEnc) {
            this.signPublicKey = publicKey;
        } else {
            this.encPublicKey = publicKey;
        }
    }

    /**
     * Only the private key string of the chosen slot is checked; the public key and the key id are
     * not consulted.
     */
    public boolean checkKeyPairExistence(boolean signOrEnc) {
        if ((signOrEnc) && (this.signPrivateKey != null)) {
            return true;
        }
        return (!signOrEnc) && (this.encPrivateKey != null);
    }

    public String calculateId() {
        return ContainerUtil.getContainerId(this.signPublicKey.getmXCoordinate());
    }

    public void save() throws SecurityCoreException {
        // The id is recomputed on every save and overwrites any id set earlier, so the directory
        // always follows the X coordinate of the signing public key.
        this.setId(this.calculateId());
        String containerDir = CosignSDK.getInstance().getApplicationPath() + File.separator + this.getId();

        File dirFile = FileUtil.createDir(containerDir);
        File containerFile = FileUtil.createFile(containerDir, "config");


        if ((dirFile == null) || (containerFile == null)) {
            throw new SecurityCoreException("创建 容器 失败");
        }

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // toJson(this) serializes the runtime class, so a Container also writes its certificate
        // fields into config. HTML escaping is off, so characters such as < or = stay literal.
        String containerInfo = gson.toJson(this);
        if (!FileUtil.writeFile(containerFile.getAbsolutePath(), containerInfo)) {
            throw new SecurityCoreException("保存 密钥 失败");
        }
    }

}
