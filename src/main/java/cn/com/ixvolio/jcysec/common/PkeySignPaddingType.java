package cn.com.ixvolio.jcysec.common;

/**
 * 签名运算时填充方式
 */
public enum PkeySignPaddingType {

	/// 默认填充方式
	PKEY_TYPE_DEFAULT,
	/// RSA算法PSS填充方式
	PKEY_TYPE_RSA_PSS

}
