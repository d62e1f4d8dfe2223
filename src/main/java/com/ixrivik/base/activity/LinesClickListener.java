/*
 * Click handler that passes each view click to openTroncal on its BaseIxrivikSelectTransportNew;
 * no other work is done here.
 */
package com.ixrivik.base.activity;

import android.view.View;

class LinesClickListener implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew activity;

    LinesClickListener(BaseIxrivikSelectTransportNew selectTransportNew) {
        activity = selectTransportNew;
    }

    @Override
    public void onClick(View view) {
        activity.openTroncal();
    }
}
