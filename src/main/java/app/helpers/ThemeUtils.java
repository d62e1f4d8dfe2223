/*
 * Reads the theme's action bar size attribute as pixels, giving 0 when the theme does not define
 * it, and recycles the TypedArray afterwards.
 */
package app.helpers;

import android.content.Context;
import android.content.res.TypedArray;

import app.resources2.AttrRes;

public class ThemeUtils {
    public static int getActionBarSize(Context c) {
        TypedArray actionbarSizeTypedArray = c.getTheme().obtainStyledAttributes(new int[]{AttrRes.actionBarSize});
        int actionBarSize = (int) actionbarSizeTypedArray.getDimension(0, 0.0f);
        actionbarSizeTypedArray.recycle();
        return actionBarSize;
    }
}
