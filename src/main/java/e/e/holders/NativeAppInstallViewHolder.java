package e.e.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import app.resources2.ViewIds;

/**
 * A class that represents a view holder for an App Install ad.
 */

public class NativeAppInstallViewHolder extends RecyclerView.ViewHolder {

    /**
     * The constructor for the App Install view holder.
     *
     * @param v the view that is inflated and will hold the App Install ad.
     */
    public NativeAppInstallViewHolder(View v) {
        super(v);

        // The inflated layout's root must be a NativeAppInstallAdView, or this cast throws
        // ClassCastException.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) v;

        // Registers each child view with the ad view so the ads SDK knows which view shows which
        // asset.
        adView.setHeadlineView(adView.findViewById(ViewIds.nativead_headline));
        adView.setBodyView(adView.findViewById(ViewIds.nativead_body));
        adView.setCallToActionView(adView.findViewById(ViewIds.nativead_call_to_action));
        adView.setIconView(adView.findViewById(ViewIds.nativead_image));
        adView.setStarRatingView(adView.findViewById(ViewIds.appinstall_stars));
        adView.setStoreView(adView.findViewById(ViewIds.appinstall_store));
     }
}
