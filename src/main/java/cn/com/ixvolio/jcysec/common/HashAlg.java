/*
 * Lists digest algorithms, each paired with an integer code that the digest, HMAC and signing
 * wrappers pass to the Cysec singleton. It offers two lookups: by code, which returns null when
 * nothing matches, and by OID string, which throws when the OID is unsupported.
 */
package cn.com.ixvolio.jcysec.common;

import cn.com.ixvolio.jcysec.exception.JCysecException;

public enum HashAlg {
	SHA384(1,"SHA384"),
	SM3(2,"SM3"),
	SHA256(3,"SHA256"),
	MD5(4,"MD5"),
	ECDSA_SM2(5,"ECDSA_SM2"),
	SHA1(6,"SHA1"),
	SHA512(7,"SHA512");
	
	private int value;
	private String name;
	
	private HashAlg(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Enum constants are shared single instances, so setValue or setName changes the code or name
	 * for every user, and getHashAlg then matches the new code.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Scans values() in declaration order; e.g. 3 yields SHA256, while 0 or 8 yields null, so
	 * callers must check for null.
	 */
	public  static HashAlg getHashAlg(int value) {
		for (HashAlg hashAlg : HashAlg.values()) {
			if (hashAlg.getValue() == value) {
				return hashAlg;
			}
		}
		return null;
	}
	
	/**
	 * 根据oid获取摘要算法
	 * @param oid
	 * @return
	 * @throws JCysecException 
	 */
	public static HashAlg getHashAlgid(String oid) throws JCysecException {
		// Matches exact strings, so a null oid throws NullPointerException here; ECDSA_SM2 has no
		// OID and is never returned.
		if (oid.equals("1.2.156.10197.1.401")) {
			return SM3;
		}
		if (oid.equals("2.16.840.1.101.3.4.2.2")) {
			return SHA384;
		}
		if (oid.equals("2.16.840.1.101.3.4.2.1")) {
			return SHA256;
		}
		if (oid.equals("2.16.840.1.101.3.4.2.3")) {
			return SHA512;
		}
		if (oid.equals("1.2.840.113549.2.5")) {
			return MD5;
		}
		if (oid.equals("1.3.14.3.2.26")) {
			return SHA1;
		}
		throw new JCysecException("不支持的算法：" + oid);
		
	}

}
