/*
 * Produces random bytes through the native Cysec layer and turns a non-zero result code into a
 * JCysecException that carries the code.
 */
package cn.com.ixvolio.jcysec.random;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;

/**
 * @apiNote 随机数生成
 */
public class CysecRandom {

    /**
     * 随机数生成
     * @param length 生成的长度
     * @return 生成的结果
     */
    public static byte[] gen(int length) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        Result result = instance.randomGen(length);
        if (result.getCode() != 0){
            throw new JCysecException("随机数生成失败，错误码" + result.getCode());
        }
        // On success the result data holds the byte array.
        return (byte[]) result.getData();
    }
}
