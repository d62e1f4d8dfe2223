package e.e.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeContentAdView;

import app.resources2.ViewIds;

/**
 * The {@link NativeContentViewHolder} class represents a view holder for a Content ad.
 */

public class NativeContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * The constructor for the Content view holder.
     *
     * @param v the view that is inflated and will hold the Content ad.
     */
    public NativeContentViewHolder(View v) {
        super(v);

        // The inflated layout's root must be a NativeContentAdView, or this cast throws
        // ClassCastException.
        NativeContentAdView adView = (NativeContentAdView) v;

        // Asset views are registered once, when the holder is created.
        adView.setHeadlineView(adView.findViewById(ViewIds.nativead_headline));
        adView.setImageView(adView.findViewById(ViewIds.nativead_image));

        adView.setBodyView(adView.findViewById(ViewIds.nativead_body));
        adView.setCallToActionView(adView.findViewById(ViewIds.nativead_call_to_action));
    }
}
