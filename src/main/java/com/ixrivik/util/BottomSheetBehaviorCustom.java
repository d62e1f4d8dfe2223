package com.ixrivik.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behavior that the map and trip-planner layouts name in app:layout_behavior, so
 * that BottomSheetBehavior.from returns this type. It keeps the material behaviour as it is;
 * callers use the inherited state, peek height and callback.
 */
public class BottomSheetBehaviorCustom<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetBehaviorCustom() {
        super();
    }

    public BottomSheetBehaviorCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
