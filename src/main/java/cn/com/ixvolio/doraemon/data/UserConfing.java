package cn.com.ixvolio.doraemon.data;

/**
 * App settings saved as JSON. locked turns the PIN prompt on at login.
 */
public class UserConfing {

    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
