package cn.com.ixvolio.optd.entity;

import java.nio.charset.StandardCharsets;

import cn.com.ixvolio.securitycore.utils.MessageDigestUtil;

/**
 * 动态令牌：账户与十六进制种子密钥
 */
public class Secret {

    private long id;
    private String name;
    private String account;
    private String secret;

    /**
     * The id is taken from the SM3 of the name, account and seed, so two objects made for the same
     * token carry the same id.
     */
    public Secret(String name, String account, String secret) {
        this.name = name;
        this.account = account;
        this.secret = secret;
        byte[] digest = MessageDigestUtil.sm3((name + "\n" + account + "\n" + secret).getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 8; i++) {
            id = (id << 8) | (digest[i] & 0xff);
        }
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getSecret() {
        return secret;
    }
}
