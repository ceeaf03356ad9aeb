/*
 * Int codes 0 through 4, one per action type, as plain constants with no checks.
 */
package cn.com.ixvolio.doraemon.utils;

public class ActionTypeUtils {
    public static final int KEY = 0;
    public static final int P1 = 1;
    public static final int P7 = 2;
    public static final int ENC = 3;
    public static final int ENV = 4;
}
