package com.ixrivik.objects;

/**
 * One shortcut of the trip planner: its type (1 lines, 2 Google Maps, 3 the system map), a
 * drawable resource id and a label.
 */
public class MapOption {

    private int type;
    private int icon;
    private String label;

    public MapOption(int type, int icon, String label) {
        this.type = type;
        this.icon = icon;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
