package com.ixrivik.objects;

/**
 * One trunk corridor as the trunk-line picker lists it. color is a string that Color.parseColor
 * accepts, such as "#1F6FB2".
 */
public class Troncal {
    private int id;
    private String name;
    private String description;
    private String color;

    public Troncal(int id, String name, String description, String color) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getColor() {
        return color;
    }
}
