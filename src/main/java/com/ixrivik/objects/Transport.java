/*
 * Represents a Serializable, selectable transport line. It starts unselected with the grey colour
 * "#9B9B9A". Toggling selection flips the state and switches between a colour the caller passes in
 * and that grey, and deselect forces the grey back. findByCode looks up the first transport whose
 * code matches.
 */
package com.ixrivik.objects;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

public class Transport implements Serializable {

    private String name;

    private int lineNumber;

    private boolean selected;

    private int color;

    private String description;

    private String code;

    public Transport(String name, int lineNumber, String description) {
        selected = false;
        this.name = name;
        this.lineNumber = lineNumber;
        this.description = description;
        color = Color.parseColor("#9B9B9A");
    }

    public void setColor(int color) {
        this.color = color;

    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Deselect always sets the grey colour, even when the transport was already unselected.
     */
    public void deselect() {
        selected = false;
        this.setColor(Color.parseColor("#9B9B9A"));
    }

    public void toggleSelection(int newColor) {
        // This flips the flag. The branch below then applies newColor when the transport becomes
        // selected, or grey when it becomes unselected.
        selected = (selected) ? false : true;

        if (selected) {
            setColor(newColor);
        } else {
            setColor(Color.parseColor("#9B9B9A"));
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Searches the list in order and returns the first transport with a matching code, or null
     * when none matches or the list is empty.
     */
    public static Transport findByCode(ArrayList<Transport> transports, String code) {
        Transport transport = null;

        for(Transport trans : transports) {
            // Transports with a null code are skipped. compareTo is case-sensitive and needs a
            // non-null code argument once a transport with a code is reached.
            if (trans.getCode() != null && trans.getCode().compareTo(code) == 0) {
                transport = trans;
                break;
            }
        }

        return transport;
    }
}
