/*
 * Click handler that routes a tap to onBackPressed of the BaseIxrivikTroncal screen it holds.
 */
package com.ixrivik.base.activity;

import android.view.View;

class TroncalBackClickListener implements View.OnClickListener{

    final BaseIxrivikTroncal troncal;

    TroncalBackClickListener(BaseIxrivikTroncal troncal){this.troncal = troncal;}

    @Override
    public void onClick(View v) {
        troncal.onBackPressed();
    }
}
