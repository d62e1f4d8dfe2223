package com.ixrivik.objects;

/**
 * Section row of a list: a left text and an optional right text, in that order.
 */
public class SectionItem {

    private String[] texts;

    public SectionItem(String... texts) {
        this.texts = texts;
    }

    public String[] getTexts() {
        return texts;
    }
}
