/*
 * Marks the home tutorial as seen by setting the fragment's isFirstHome flag to true whether the
 * user finishes or cancels the sequence, while individual steps are ignored.
 */
package com.ixrivik.rutasmio.fragments;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

class HomeShowcaseListener implements TapTargetSequence.Listener {

    final HomeFragment fragment;

    HomeShowcaseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSequenceCanceled(TapTarget e_) {
        fragment.prefs.setFirstHome(true);
    }

    @Override
    public void onSequenceFinish() {
        fragment.prefs.setFirstHome(true);
    }

    @Override
    public void onSequenceStep(TapTarget e_, boolean wasDismissed) {}

}
