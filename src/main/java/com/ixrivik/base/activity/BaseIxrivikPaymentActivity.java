package com.ixrivik.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrivik.objects.UserPreferences;
import com.ixrivik.rutasmio.R;

import java.util.Calendar;

import app.AnalyticsActivity;
import app.application.MainApplication;
import core.transit.account.session.SessionLoader;

/**
 * The remove-ads purchase, started with code 452 from the home offer and from settings. It asks
 * the store (SessionLoader) whether the remove-ads product is held and offers to buy it. A held
 * purchase turns ads off for a year from now and returns RESULT_OK; otherwise the screen says no
 * payment is recorded and nothing changes.
 */
public class BaseIxrivikPaymentActivity extends AnalyticsActivity implements SessionLoader.Handler {

    String productId;
    private String licenseKey;
    private TextView statusText;
    private Button buyButton;
    private UserPreferences userPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        productId = getString(R.string.productSkuPublicity);
        licenseKey = getString(R.string.publicKey);
        userPreferences = new UserPreferences(this);
        statusText = findViewById(R.id.txtPaymentStatus);
        buyButton = findViewById(R.id.btnBuy);
        buyButton.setOnClickListener(new PaymentBuyClickListener(this));
        trackScreen(this, "Payment");
        requestPurchase();
    }

    /**
     * Asks the store for the product; the answer comes to onSessionLoaded or onSessionError.
     */
    void requestPurchase() {
        buyButton.setEnabled(false);
        statusText.setText(R.string.validatingPayment);
        new SessionLoader(this, productId, licenseKey, false, true, this);
    }

    @Override
    public void onSessionLoaded(SessionLoader loader) {
        if (isFinishing()) {
            return;
        }
        if (loader.isPurchased(productId)) {
            // The same record the start-up check keeps, valid one year as the cloud copy is.
            long now = System.currentTimeMillis();
            Calendar expiration = Calendar.getInstance();
            expiration.setTimeInMillis(now);
            expiration.add(Calendar.YEAR, 1);
            userPreferences.setPremium(true);
            userPreferences.setProductId(productId);
            userPreferences.setPurchaseDate(now);
            userPreferences.setNoAdsExpirationYear(expiration.getTimeInMillis());
            ((MainApplication) getApplication()).setAdsEnabled(false);
            statusText.setText(R.string.validatedPayment);
            buyButton.setVisibility(View.GONE);
            setResult(Activity.RESULT_OK);
        } else {
            statusText.setText(R.string.paymentNotFound);
            buyButton.setEnabled(true);
        }
    }

    @Override
    public void onSessionError(int code, Throwable error) {
        if (isFinishing()) {
            return;
        }
        statusText.setText(R.string.paymentError);
        buyButton.setEnabled(true);
    }
}
