package com.valvirex.android.net.bean;

/**
 * A tab of the web page's ticket screen: key "present" or "voucher", its title, whether it is
 * selected, and the page's JavaScript function to call on a click.
 */
public class TicketsTab {

    private String key;
    private String item;
    private String click;
    private boolean selected;

    public String getClick() {
        return click;
    }

    public String getItem() {
        return item;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }
}
