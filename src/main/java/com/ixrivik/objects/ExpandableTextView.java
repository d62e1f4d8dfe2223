package com.ixrivik.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources2.Styleables;

public class ExpandableTextView extends AppCompatTextView {

    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    private int trimLength;
    /**
     * When true, the trimmed text is displayed; when false, the full text is.
     */
    boolean expanded = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    /**
     * Works on originalText, not the argument. Example: trimLength 120 and a 200-char text keep
     * chars 0..120 (121 chars) plus " (.....) ". Text no longer than trimLength is returned
     * unchanged.
     */
    private CharSequence trimText(CharSequence text) {
        CharSequence result;

        if (originalText != null && originalText.length() > trimLength) {
            result = new SpannableStringBuilder(originalText, 0, trimLength + 1).append(" (.....) ");
        } else {
            result = originalText;
        }

        return result;
    }

    /**
     * Updates display of text view
     */
    final void updateText() {
        // Calls super.setText, so the overridden setText does not replace originalText with the
        // displayed version.
        super.setText(getDisplayableText(), bufferType);

    }

    /**
     * Returns appropriate text to display
     */
    private CharSequence getDisplayableText() {
        return expanded ? trimmedText : originalText;
    }

    /**
     * Returns original text
     *
     * @return original text
     */
    public CharSequence getOriginalText() {
        return originalText;
    }

    /**
     * Gets the trim length
     *
     * @return the trim length
     */
    public int getTrimLength() {
        return trimLength;
    }

    /**
     * Set text for the expandable text view
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        // Stored first because trimText reads the field, not its argument.
        originalText = text;
        trimmedText = trimText(originalText);
        bufferType = type;
        updateText();
    }

    /**
     * Sets trim length for collapsed state
     *
     * @param trimLength the trim length
     */
    public void setTrimLength(int trimLength) {
        // Re-trims the current text, so the new length takes effect at once.
        this.trimLength = trimLength;
        trimmedText = trimText(originalText);
        updateText();
    }

    /**
     * Creates the view from XML attributes
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ExpandableTextView);

        // Falls back to 120 characters when the XML omits trimLength.
        trimLength = typedArray.getInt(Styleables.ExpandableTextView_trimLength, 120);

        typedArray.recycle();

        // Clicks are handled by ExpandToggleListener.
        setOnClickListener(new ExpandToggleListener(this));
    }
}
