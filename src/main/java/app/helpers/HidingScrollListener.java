package app.helpers;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows a list's scrolling to slide a toolbar out and back. While the list moves, the toolbar is
 * offset by the distance scrolled, between 0 and the action bar height (onOffsetChanged); when the
 * list stops, it is shown or hidden whole, whichever it is nearer to (onShow, onHide). At the top
 * of the list it is always shown.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private final int toolbarHeight;
    private int toolbarOffset = 0;
    private boolean controlsVisible = true;

    public HidingScrollListener(Context context) {
        toolbarHeight = ThemeUtils.getActionBarSize(context);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (controlsVisible) {
                if (toolbarOffset > toolbarHeight / 2) {
                    hide();
                } else {
                    show();
                }
            } else {
                if (toolbarHeight - toolbarOffset > toolbarHeight / 2) {
                    show();
                } else {
                    hide();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!recyclerView.canScrollVertically(-1)) {
            // Back at the top: the toolbar shows whatever the last offset was.
            if (toolbarOffset != 0) {
                show();
            }
            return;
        }
        toolbarOffset = Math.max(0, Math.min(toolbarHeight, toolbarOffset + dy));
        onOffsetChanged(toolbarOffset);
    }

    private void show() {
        toolbarOffset = 0;
        controlsVisible = true;
        onShow();
    }

    private void hide() {
        toolbarOffset = toolbarHeight;
        controlsVisible = false;
        onHide();
    }

    public abstract void onOffsetChanged(int offset);

    public abstract void onShow();

    public abstract void onHide();
}
