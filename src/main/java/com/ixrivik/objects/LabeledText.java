/*
 * Holds a text and a string label, both fixed at construction because there are no setters.
 */
package com.ixrivik.objects;

public class LabeledText {

    private String label;
    private CharSequence text;

    public LabeledText(CharSequence text, String label){
        this.text = text;
        this.label=label;
    }

    public String getLabel(){
       return label;
    }

    public CharSequence getText(){
        return text;
    }

}
