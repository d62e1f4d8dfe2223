package com.ixrivik.objects;

/**
 * Row of the "more options" list: a drawable resource id and a title.
 */
public class MoreOptionItem {

    private int icon;
    private String title;

    public MoreOptionItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
