/*
 * Holds SDK settings: an optional cosign configuration with its on flag, and a user id that starts
 * as AccountUtils.DEFAULT_USER_ID.
 */
package cn.com.ixvolio.cmsdk.base;

import cn.com.ixvolio.cmsdk.base.config.Cosign;
import cn.com.ixvolio.cmsdk.base.utils.AccountUtils;

public class SdkConfig {
    private Cosign cosign;
    private boolean isCosign = false;
    private String userId = AccountUtils.DEFAULT_USER_ID;

    public boolean isCosign() {
        return this.isCosign;
    }

    public Cosign getCosign() {
        return this.cosign;
    }

    /**
     * Turns the flag on even for a null argument, and no setter turns it off again.
     */
    public void setCosign(Cosign cosign) {
        this.isCosign = true;
        this.cosign = cosign;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
