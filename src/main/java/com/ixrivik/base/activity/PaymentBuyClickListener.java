package com.ixrivik.base.activity;

import android.view.View;

/**
 * The buy button: asks the store for the remove-ads product again.
 */
class PaymentBuyClickListener implements View.OnClickListener {

    final BaseIxrivikPaymentActivity activity;

    PaymentBuyClickListener(BaseIxrivikPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPurchase();
    }
}
