/*
 * Callback that receives the BaseResponse produced by an update operation.
 */
package cn.com.ixvolio.cmsdk.base.listener;

import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;

public interface UpdateListener extends BaseListener {
    public void onUpdate(BaseResponse response);
}
