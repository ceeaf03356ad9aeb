/*
 * Keeps the user's list of Secret entries in one file under OtpdSDK's application directory,
 * encrypted under a PIN through pkcs5PBES2. Every change is a full read-modify-write: getSecrets
 * decrypts and parses the whole JSON list, the caller edits it, and the list is then serialized,
 * encrypted and written back in one piece. The file path comes from OtpdSDK, so OtpdSDK.init must
 * run first, or the context lookup fails.
 */
package cn.com.ixvolio.optd;

import cn.com.ixvolio.optd.entity.Secret;
import cn.com.ixvolio.optd.utils.PKCS5PBES2;
import cn.com.ixvolio.securitycore.utils.FileUtil;
import cn.com.ixvolio.securitycore.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * OTPD容器，管理secret
 */
public class OtpdContainer {

    // secrets存放的文件名
    private final String SECRETS_FILE_NAME = "secrets";

    // 用于加解密secrets
    private PKCS5PBES2 pkcs5PBES2;

    private OtpdContainer()
    {
        // The container is a singleton, so one pkcs5PBES2 instance serves every call.
        pkcs5PBES2 = new PKCS5PBES2();
    }

    public static OtpdContainer getInstance() {
        // The holder class is initialized on the first call, and JVM class initialization creates
        // the instance once.
        return Hodler.instance;
    }

    /**
     * 判断secrets文件是否存在且非空
     */
    public boolean hasSecrets() {
        File secrets = new File(getSecretPath());
        // Needs no PIN: the check is true only for an existing non-directory file whose length is
        // not zero.
        return secrets.exists() && !secrets.isDirectory() && secrets.length() != 0;
    }

    /**
     * 使用口令解密获取 Secrets
     */
    public List<Secret> getSecrets(String pin) throws Exception {
        try {
            byte[] encryptBytes = FileUtil.readBinary(getSecretPath());
            if (encryptBytes != null && encryptBytes.length > 0) {
                byte[] decryptBytes = pkcs5PBES2.decrypt(encryptBytes, pin.toCharArray());
                // Decoded with the platform default charset, which matches the json.getBytes()
                // calls used when writing.
                String secretString = new String(decryptBytes);
                return GsonUtils.fromJson(secretString, GsonUtils.getListType(Secret.class));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Every failure in the try block, such as a wrong PIN, unreadable data, bad JSON or a
            // null pin, is reported with this same message.
            throw new Exception("口令错误");
        }
        // Reached when there are no bytes to decrypt; a mutable empty list lets addSecret append
        // to it.
        return new ArrayList<>();
    }

    /**
     * 增加secret到文件secrets
     */
    public void addSecret(String pin, Secret secret) throws Exception {
        // A wrong PIN throws here before anything is written, so the file stays unchanged.
        List<Secret> secrets = getSecrets(pin);
        secrets.add(secret);
        String json = GsonUtils.toJson(secrets);
        byte[] jsonBytes = json.getBytes();
        // The whole list is encrypted again under the same PIN and replaces the file.
        byte[] encryptBytes = pkcs5PBES2.encrypt(jsonBytes, pin.toCharArray());
        boolean success = FileUtil.writeBinary(getSecretPath(), encryptBytes);
        if (!success)
            throw new Exception("保存失败");
    }

    /**
     * 删除secret
     */
    public void deleteSecret(String pin, long id) throws Exception {
        List<Secret> secrets = getSecrets(pin);

        // Only the first entry with a matching id is removed; break stops the scan there.
        for (Iterator<Secret> it = secrets.iterator(); it.hasNext();) {
            Secret secret = it.next();
            if (secret.getId() == id) {
                it.remove();
                break;
            }
        }

        // The file is rewritten even when no id matched, with the same list.
        String json = GsonUtils.toJson(secrets);
        byte[] jsonBytes = json.getBytes();
        byte[] encryptBytes = pkcs5PBES2.encrypt(jsonBytes, pin.toCharArray());
        boolean success = FileUtil.writeBinary(getSecretPath(), encryptBytes);
        if (!success)
            throw new Exception("删除失败");
    }

    public void updatePin(String oldPin, String newPin) throws Exception {
        List<Secret> secrets = getSecrets(oldPin);
        // Nothing is rewritten, so an empty or missing store stays readable under any PIN, because
        // getSecrets returns an empty list for empty data.
        if(secrets == null || secrets.size() == 0) {
            return;
        }
        String json = GsonUtils.toJson(secrets);
        byte[] jsonBytes = json.getBytes();
        // The list decrypted with oldPin is encrypted with newPin and replaces the file in one
        // write.
        byte[] encryptBytes = pkcs5PBES2.encrypt(jsonBytes, newPin.toCharArray());
        boolean success = FileUtil.writeBinary(getSecretPath(), encryptBytes);
        if (!success)
            throw new Exception("修改失败");
    }

    private String getSecretPath() {
        // Depends on OtpdSDK's context and user id, which are set by init and setUserId.
        return FileUtil.createFile(OtpdSDK.getInstance().getApplicationPath(), SECRETS_FILE_NAME).getAbsolutePath();
    }

    private static class Hodler {
        private static final OtpdContainer instance = new OtpdContainer();
    }

}
