/*
 * Wraps an HMAC handle from the Cysec singleton through a fixed sequence: construct, init with a
 * key, update with data, doFinal for the MAC bytes, then free. Failures go through ExceptionUtil,
 * which appends the native result code when one exists.
 */
package cn.com.ixvolio.jcysec.digest;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.ExceptionUtil;
import cn.com.ixvolio.jcysec.exception.JCysecException;

/**
* @ClassName: CysecHmac
* @Description: hmac-摘要操作模块
*/
public class CysecHmac {
	
	/**
	 *  hmac newhandle
	 */
	private long pointer;
	
	public CysecHmac(HashAlg hashAlg) throws JCysecException {
		pointer = Cysec.getInstance().hmacNew(hashAlg.getValue());
        // ExceptionUtil always throws, so a handle of -1 aborts the constructor.
        if (pointer == -1) {
        	ExceptionUtil.throwException("hmac new fail", null);
        }
	}
	
	public void init(byte[] key) throws JCysecException {
		if (key == null) {
			ExceptionUtil.throwException("key不能为null", null);
		}
		// Keys longer than hmacKeyMaxSize are rejected before the handle is touched; with a limit
		// of 64, a 65-byte key throws and a 64-byte key proceeds.
		int maxKeySize = Cysec.getInstance().hmacKeyMaxSize();
		if (key.length>maxKeySize) {
			ExceptionUtil.throwException("key的最大长度为"+maxKeySize, null);
		}
		int code = Cysec.getInstance().hmacInit(pointer, key);
		if (code != 0) {
			ExceptionUtil.throwException("hmac初始化失败", code);
		}
	}
	
	public void update(byte[] data) throws JCysecException {
		if (data == null) {
			// Passes no code because no native call has been made yet.
			ExceptionUtil.throwException("data不能为null", null);
		}
		int code = Cysec.getInstance().hmacUpdate(pointer, data);
		if (code != 0) {
			ExceptionUtil.throwException("执行hmac运算失败", code);
		}
	}
	
	public byte[] doFinal() throws JCysecException {
		Result result = Cysec.getInstance().hmacFinal(pointer);
		if (result.getCode() != 0) {
			// Appends the failure code, so code 5 gives the message 执行hmac运算失败,错误码5.
			ExceptionUtil.throwException("执行hmac运算失败", result.getCode());
		}
		return (byte[])result.getData();
	}
	
	public void free() {
		if (pointer != -1 && pointer != 0) {
			Cysec.getInstance().hmacFree(pointer);
		}
	}

}
