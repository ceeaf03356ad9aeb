/*
 * Shared constants for the benchmark: fixed-length key and IV strings, the progress timer's delay
 * and period in milliseconds, and share text.
 */
package cn.com.ixvolio.doraemon.Hander.test;

/**
 * description ：常量
 */
public class Const {

    // 加密用的向量iv
    public final static String IV_16 = "1234567812345678";

    //key的长度需要是 128/192/256位,对应为 16/24/32字节
    public final static String KEY_16 = "1234567812345678";
    public final static String KEY_24 = "123456781234567812345678";
    public final static String KEY_32 = "12345678123456781234567812345678";

    // 进度条进度更新时间(毫秒)
    public static int PROGRESS_UPDATE_TIME = 1000;
    // 延迟时间(毫秒)
    public static int DELAY_TIME = 10;

    /**
     * Not final, so any code can replace the share text at runtime.
     */
    public static String SHARE_TEXT = "小伙伴儿们，我正在使用\"密码看谁快\" ，它可以测试手机上SM2签名、SM2验签、SM3杂凑、SM4加密算法的执行效率，快来试试吧！猛戳：http://www.download.example/?page_id=402&download-info=ciphermeter";

}
