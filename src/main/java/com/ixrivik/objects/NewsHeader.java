package com.ixrivik.objects;

/**
 * Header row above the news list. The text may hold HTML; the list row parses it.
 */
public class NewsHeader {

    private String text;

    public NewsHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
