/*
 * Lists the kinds of key a container can hold, including none.
 */
package cn.com.ixvolio.securitycore.entity;

public enum ContainerType {
    NoKey, RSAKey, SM2Key, SM2CosignKey;

    ContainerType() {
    }
}
