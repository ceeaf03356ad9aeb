/*
 * Generic callback: doFinish gets a result of type T, doException a CmSdkException.
 */
package cn.com.ixvolio.cmsdk.base.listener;

import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;

public interface ProcessListener<T> extends BaseListener {
    public void doFinish(T result);

    public void doException(CmSdkException e);
}
