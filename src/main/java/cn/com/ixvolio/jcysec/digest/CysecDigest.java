/*
 * Wraps a digest handle from the Cysec singleton. The constructor allocates the handle for one
 * HashAlg, init or initPublickey starts a computation, update feeds data any number of times,
 * doFinal returns the hash bytes, and free releases the handle. Every step works on the same
 * handle, so calls must follow that order, with free last.
 */
package cn.com.ixvolio.jcysec.digest;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;

/**
 * 摘要操作模块
 */
public class CysecDigest {
	
	/**
	 * Set by digestNew. A value of 0 means no handle was allocated and -1 means allocation failed;
	 * free skips both.
	 */
	private long pointer = 0;
	
	private HashAlg hashAlg;
	
	public CysecDigest(HashAlg hashAlg) throws JCysecException {
		pointer = Cysec.getInstance().digestNew(hashAlg.getValue());
        if (pointer == -1) {
        	throw new JCysecException("digest new fail");
        }
        // Stored only after the handle check passes, because doFinal passes this algorithm's code
        // again.
        this.hashAlg = hashAlg;
	}
	
	public void init() throws JCysecException {
		init(pointer,null);
	}
	
	/**
	 * Passes the public key bytes to digestInit, where plain init passes null.
	 */
	public void initPublickey(byte[] publickey) throws JCysecException {
		init(pointer, publickey);
	}
	
	private void init(long digestHandle, byte[] publickey) throws JCysecException {
		int code = Cysec.getInstance().digestInit(digestHandle, publickey);
		if (code != 0) {
			throw new JCysecException("digest init fail");
		}
	}
	
	public void update(byte[] data) throws JCysecException {
		if (data == null) {
			throw new JCysecException("data不能为null");
		}
		int code = Cysec.getInstance().digestUpdate(pointer, data);
		if (code != 0) {
			throw new JCysecException("执行hash运算失败");
		}
	}
	
	public byte[] doFinal() throws JCysecException {
		Result result = Cysec.getInstance().digestFinal(pointer, hashAlg.getValue());
		if (result.getCode() != 0) {
			throw new JCysecException("获取hash运算结果失败");
		}
		// A success code is the only guarantee here; the cast assumes the data object is a byte
		// array.
		return (byte[])result.getData();
	}
	
	public void free() {
		if (pointer != -1 && pointer != 0) {
			Cysec.getInstance().digestFree(pointer);
		}
	}

}
