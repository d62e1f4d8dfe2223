/*
 * Builds an about screen whose texts, links and optional logo are handed in through the setters
 * and are read only in onCreate, so values set after onCreate has run are not shown. onCreate
 * inflates the layout, sizes the title and detail text from the screen height, and shows either
 * the logo image or the app name as text. It hides the independent line when that text is null and
 * hides the url line for the default brand. It then underlines the brand and url texts and
 * attaches a click listener to each tappable view: brand, url, share, projects, rate us and close.
 */
package app;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class AboutActivity
        extends AppCompatActivity {

    /**
     * Static, so every instance shares these sizes; each onCreate recomputes them from the current
     * display height, in pixels.
     */
    private static float textSize1;
    private static float textSize2;

    private String appName;
    private String independentText;
    private String versionText;
    private String developedText;
    private String closeText;
    private String shareText;
    private String projectsText;
    private String rateUsText;
    private int close_background;
    private int splashResId = 0;

    private int spareFlag = 0;

    String brandName = "Corvani";
    String companyName;
    String url;
    String shareLink;
    String storeLink;
    String developer;
    String versionName;

    private ImageView imgSplashLogo;
    private ImageView imgShare;
    private ImageView imgProjects;
    private ImageView imgRateUs;
    private Button btnClose;
    private TextView txtAppName;
    private TextView txtIndependent;
    private TextView txtVersionApp;
    private TextView txtDeveloped;
    private TextView txtBrand;
    private TextView txtUrl;
    private TextView txtShare;
    private TextView txtProjects;
    private TextView txtRateUs;
    private FirebaseAnalytics mFirebaseAnalytics;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCloseText(String closeText) {
        this.closeText = closeText;
    }

    public void setIndependentText(String independentText) {
        this.independentText = independentText;
    }

    public void setDevelopedText(String developedText) {
        this.developedText = developedText;
    }

    public void setProjectsText(String projectsText) {
        this.projectsText = projectsText;
    }

    public void setRateUsText(String rateUsText) {
        this.rateUsText = rateUsText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Stores versionName; the on-screen version line shows versionText, which only setVersionText sets.
     */
    public void setVersionName(String versionText) {
        this.versionName = versionText;
    }

    /**
     * Stores developer; the developed-by line shows developedText, which only setDevelopedText sets.
     */
    public void setDeveloper(String developedText) {
        this.developer = developedText;
    }

    public void setCompanyName(String companyText) {
        this.companyName = companyText;
    }

    public void setShareLink(String url) {
        this.shareLink = url;
    }

    public void setStoreLink(String url) {
        this.storeLink = url;
    }

    /**
     * Only this link is displayed, under the brand; shareLink and storeLink are not
     * read in this class.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionText(String versionText) {
        this.versionText = versionText;
    }

    /**
     * Sets the logo resource.
     * 0 keeps the text title.
     */
    public void setSplashResId(int splashResId) {
        this.splashResId = splashResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.about_us);

        imgSplashLogo = (ImageView) findViewById(ViewIds.imgSplashLogo);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Point size = new Point();
        Display d=getWindowManager().getDefaultDisplay();
        // API 13 and later fill a Point with getSize; older versions read the display height
        // directly. With a 1920 px tall screen, textSize1 is 76.8 px and textSize2 is 57.6 px.
        if(Build.VERSION.SDK_INT>=13) {
            d.getSize(size);
            textSize1 = size.y * 0.04f;
            textSize2 = size.y * 0.03f;
        }else {
            textSize1 = d.getHeight() * 0.04f;
            textSize2 = d.getHeight() * 0.03f;
        }

        imgShare = ((ImageView) findViewById(ViewIds.btnShare));
        imgProjects = ((ImageView) findViewById(ViewIds.btnProjects));
        imgRateUs = ((ImageView) findViewById(ViewIds.btnRateUs));
        btnClose = ((Button) findViewById(ViewIds.btnClose));

        // A nonzero resource replaces the close button's layout background; with 0 the layout's
        // own background stays.
        if( close_background != 0){
            btnClose.setBackgroundResource(close_background);
        }

        txtAppName = ((TextView) findViewById(ViewIds.txtAppName));
        txtIndependent = ((TextView) findViewById(ViewIds.txtIndependent));
        txtVersionApp = ((TextView) findViewById(ViewIds.txtVersionApp));
        txtDeveloped = ((TextView) findViewById(ViewIds.txtDeveloped));
        txtBrand = ((TextView) findViewById(ViewIds.txtFentaza));
        txtUrl = ((TextView) findViewById(ViewIds.txtUrl));
        txtShare = ((TextView) findViewById(ViewIds.txtShare));
        txtProjects = ((TextView) findViewById(ViewIds.txtProjects));
        txtRateUs = ((TextView) findViewById(ViewIds.txtRateUs));

        // compareTo returns 0 only for an identical string, so the url line is hidden exactly when
        // brandName is still "Corvani", and only the brand line remains.
        if ( brandName.compareTo("Corvani") == 0) {
            txtUrl.setVisibility(View.GONE);
        }

        // Load logo
        if( splashResId != 0 ) {
            imgSplashLogo.setImageResource(splashResId);
            txtAppName.setVisibility(View.GONE);
        } else {
            imgSplashLogo.setVisibility(View.GONE);
            txtAppName.setText(appName);
            txtAppName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
        }

        // Only this line is hidden on null; the version, developed, share, projects, rate-us and
        // close texts are set even when null, and TextView then shows them as empty.
        if (independentText != null) {
            txtIndependent.setText(independentText);
        } else {
            txtIndependent.setVisibility(View.GONE);
        }

        SpannableString spanString = new SpannableString(brandName);
        // The underline spans the whole brand string, from index 0 to its length.
        spanString.setSpan(new UnderlineSpan(), 0, brandName.length(), 0);

        txtBrand.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        txtBrand.setText(spanString);
        txtBrand.setOnClickListener(new JumpToUrl1ClickListener(this));

        // url.length() is read even when txtUrl is hidden, so setUrl must have supplied a non-null url
        // by this point.
        SpannableString spanString2 = new SpannableString(url);
        spanString2.setSpan(new UnderlineSpan(), 0, url.length(), 0);

        txtUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        txtUrl.setText(spanString2);
        // The url listener gets the underlined text as well as the activity.
        txtUrl.setOnClickListener(new JumpToUrl2ClickListener(this, spanString2));

        txtVersionApp.setText(versionText);
        txtVersionApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);

        txtDeveloped.setText(developedText);
        txtDeveloped.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);

        // Unlike the version and developed lines, these three labels keep the text size from the
        // layout.
        txtShare.setText(shareText);

        txtProjects.setText(projectsText);

        txtRateUs.setText(rateUsText);

        btnClose.setText(closeText);

        imgShare.setOnClickListener(new ShareClickListener(this));
        imgProjects.setOnClickListener(new ProjectsClickListener(this));
        imgRateUs.setOnClickListener(new RateUsClickListener(this));
        btnClose.setOnClickListener(new CloseClickListener(this));
    }
}
