// Stand-in for L4 Digital's FastScroll library (com.l4digital.fastscroll, not served here): its
// list view, a RecyclerView that would draw a scroll handle; here it is a plain RecyclerView.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
