/*
 * Receives the certificate a user picks, plus inherited error and cancel callbacks.
 */
package cn.com.ixvolio.cmsdk.common.listener;

import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;

public interface CertificateSelectListener extends BaseListener{

    void onSelect(Certificate certificate);

}
