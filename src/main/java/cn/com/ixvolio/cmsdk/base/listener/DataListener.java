/*
 * Callback that receives a list of Certificate objects once they are available.
 */
package cn.com.ixvolio.cmsdk.base.listener;

import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;

import java.util.List;

public interface DataListener extends BaseListener {
    public void onData(List<Certificate> certList);
}
