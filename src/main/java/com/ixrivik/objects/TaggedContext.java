/*
 * Mutable holder for a char sequence, an optional string tag and an Android Context; the fields
 * the chosen constructor leaves out stay null until their setters are called.
 */
package com.ixrivik.objects;

import android.content.Context;

public class TaggedContext {
    private Context context;
    private CharSequence text;
    private String tag;

    public TaggedContext(CharSequence text){
        super();
        this.text = text;
    }

    public void setText(CharSequence text){
        this.text=text;
    }

    public CharSequence getText(){
        return text;
    }

    public String getTag(){
        return tag;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public TaggedContext(){
        super();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


}
