/*
 * Empty marker interface shared by the listener callbacks as a common type.
 */
package cn.com.ixvolio.cmsdk.base.listener;

public interface BaseListener {

}
