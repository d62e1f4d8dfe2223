/*
 * RecyclerView decoration that pads every item by the same spacing on all four sides, so
 * neighbouring items end up two spacings apart.
 */
package app.helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
   private int spacing;

   public SpacingItemDecoration(int spacing) {
      this.spacing = spacing;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.left = spacing;
      outRect.right = spacing;
      outRect.bottom = spacing;

         outRect.top = spacing;

   }
}
