/*
 * Checked exception that carries either a ResultCode or a plain message; toString prefers the
 * code's message.
 */
package cn.com.ixvolio.securitycore.exception;

import cn.com.ixvolio.securitycore.entity.ResultCode;

public class SecurityCoreException extends Exception {

    private ResultCode resultCode;

    /**
     * Leaves the Throwable message null, so getMessage returns null here and only toString exposes
     * the code's text.
     */
    public SecurityCoreException(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public SecurityCoreException(String message) {
        super(message);
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        if (resultCode != null) {
            return resultCode.getMessage();
        } else {
            return super.toString();
        }
    }
}
