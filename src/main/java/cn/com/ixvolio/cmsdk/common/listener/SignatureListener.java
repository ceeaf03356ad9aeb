/*
 * Receives signed data; both callbacks default to no-ops, and the string-certificate variant is
 * deprecated.
 */
package cn.com.ixvolio.cmsdk.common.listener;

import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;

public interface SignatureListener extends BaseListener {

    @Deprecated
    default void onSigned(String data, String cert) {

    }

    default void onSigned(String data, Certificate certificate) {

    }

}
