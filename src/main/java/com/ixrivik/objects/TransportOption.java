/*
 * Holds one selectable transport choice: an icon, label and code fixed at construction, plus a
 * text color and an icon tint that stay 0 until set.
 */
package com.ixrivik.objects;

import android.graphics.drawable.Drawable;

public class TransportOption {

    private Drawable icon;
    private String label;
    private String code;
    private int textColor;
    private int iconTint;

    public TransportOption(Drawable icon, String label, String code){
        this.icon = icon;
        this.label = label;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getIconTint() {
        return iconTint;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getLabel() {
        return label;
    }

    public void setIconTint(int iconTint){
        this.iconTint = iconTint;
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;
    }
}
