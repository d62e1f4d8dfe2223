/*
 * Shows a full-screen interstitial ad whose color, title, message, image and two target URLs all
 * come from the launching intent's extras. onCreate checks every extra, binds the layout's views
 * into fields, and then populateAd fills them and wires the action button to an
 * ActionClickListener, which opens a URL and finishes this activity. If any data is missing, the
 * screen closes before anything is shown, and an orientation change rebuilds the activity so the
 * same path runs again.
 */
package com.fentaza.leositesbase_lib.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class BaseInterstitialAd extends AppCompatActivity {

    ImageView imageView;
    ImageView googleLogo;
    TextView titleView;
    TextView messageView;
    Button actionButton;
    LinearLayout topLayout;

    /**
     * Must run after bindViews, since every view field is null until then; color must be a string
     * that Color.parseColor accepts, such as "#FF0000", or it throws IllegalArgumentException.
     */
    void populateAd(String color, String title, String message, Drawable image, String market, String webUrl) {
        topLayout.setBackgroundColor(Color.parseColor(color));
        titleView.setText(title);
        messageView.setText(message);
        imageView.setImageDrawable(image);
        actionButton.setOnClickListener(new ActionClickListener(this, market, webUrl));
    }

    /**
     * Has the View-parameter shape of a layout onClick handler and just closes the ad.
     */
    public void clickClose(View view) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super .onConfigurationChanged(newConfig);
        // Both orientations recreate the activity, so onCreate re-reads the extras and rebinds the
        // views for the new configuration; other orientation values are ignored.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                recreate();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                recreate();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title and full-screen window features are set before setContentView, which
        // Android requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super .onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_ad_interstitial);

        // IMAGE_ID_AD is read with a default of 0, so a missing image id and an id of 0 both count
        // as absent and end the activity.
        if (getIntent().getStringExtra("COLOR") != null
                && getIntent().getStringExtra("TITLE_AD") != null
                && getIntent().getStringExtra("MESSAGE_AD") != null
                && getIntent().getIntExtra("IMAGE_ID_AD", 0) != 0
                && getIntent().getStringExtra("URL_1") != null
                && getIntent().getStringExtra("URL_2") != null) {
            this.bindViews();
            populateAd(getIntent().getStringExtra("COLOR"), getIntent()
                            .getStringExtra("TITLE_AD"), getIntent()
                            .getStringExtra("MESSAGE_AD"), getResources()
                            .getDrawable(getIntent().getIntExtra("IMAGE_ID_AD", 0)),
                    getIntent().getStringExtra("URL_1"), getIntent()
                            .getStringExtra("URL_2"));
        } else {
            finish();
        }
    }

    void bindViews() {
        this.imageView = (ImageView) findViewById(ViewIds.imgInstertitial);
        this.titleView = (TextView) findViewById(ViewIds.txtTitle);
        this.messageView = (TextView) findViewById(ViewIds.txtMessage);
        this.actionButton = (Button) findViewById(ViewIds.btnAction);
        this.topLayout = (LinearLayout) findViewById(ViewIds.layoutTop);
        this.googleLogo = (ImageView) findViewById(ViewIds.imgViewGoogle);
        // The Play logo is looked up by drawable name at runtime rather than through a generated
        // id.
        this.googleLogo
                .setImageResource(getResources()
                        .getIdentifier("google_play", "drawable",
                                getPackageName()));
    }
}
