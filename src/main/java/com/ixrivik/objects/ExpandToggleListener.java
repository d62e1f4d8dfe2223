/*
 * Click handler that flips the expanded flag on an ExpandableTextView, calls its updateText, then
 * requests focus from touch.
 */
package com.ixrivik.objects;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final ExpandableTextView textView;

    ExpandToggleListener(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override public void onClick(View v) {
        textView.expanded = !textView.expanded;
        textView.updateText();
        textView.requestFocusFromTouch();
    }
}
