package cn.com.ixvolio.doraemon.data;

/**
 * A tab of TarBar: its name, text colour (#RRGGBB) and the resource ids of its backgrounds and icons.
 */
public class Menu {

    private String name;
    private String textColor;
    private int bgSelect;
    private int bgUnSelect;
    private int iconSeclet;
    private int iconUnSeclet;

    public String getName() {
        return name;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getBgSelect() {
        return bgSelect;
    }

    public int getBgUnSelect() {
        return bgUnSelect;
    }

    public int getIconSeclet() {
        return iconSeclet;
    }

    public int getIconUnSeclet() {
        return iconUnSeclet;
    }
}
