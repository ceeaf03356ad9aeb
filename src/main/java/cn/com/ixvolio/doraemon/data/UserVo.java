package cn.com.ixvolio.doraemon.data;

/**
 * The local user saved as JSON. pin holds the SM3 string of the PIN, never the PIN itself.
 */
public class UserVo {

    private boolean guest;
    private String name;
    private String pin;

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
