/*
 * Shows a contact screen whose texts come from string fields, and turns its number, link and
 * button rows into dial, browse and email actions. onCreate first makes sure the application
 * object is initialized. It then inflates the layout, copies each field into its view and hides
 * optional rows whose value is empty. Click handling lives in separate listener classes that hold
 * this activity and read its package-visible fields when tapped, so cityPrefix and the numbers are
 * read at click time rather than at creation.
 */
package app.launcher;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrivik.application.IxrivikApp;

import app.application.MainApplication;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.helpers.AppHelper;

public class ContactActivity extends AppCompatActivity {
    /**
     * Package-visible so DialCityClickListener can read it when tapped; the empty default hides
     * the city row.
     */
    String cityNumber = "";
    private TextView attentionNumberText;
    /**
     * Read by DialNumberClickListener at click time; an empty value hides the attention row.
     */
    String attentionNumber = "";
    private Button contactButton;
    private TextView contactIxrivikText;
    String contactInfo = "";
    private TextView cityNumberText;
    /**
     * Put in front of cityNumber when dialing; it is never shown on screen.
     */
    String cityPrefix = "";
    String emailAddress = "";
    private TextView initiativeText;
    private String initiativeMessage = "";
    String secondaryUrl = "";
    private TextView secondaryUrlText;
    private TextView suggestionText;
    private TextView urlText;
    private TextView officialNumberText;
    private String officialNumber = "";
    String primaryUrl = "";
    private int appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app id is an integer resource looked up by name at runtime rather than through a
        // generated constant; it selects the initialization path below.
        appId = getResources().getInteger(getResources().getIdentifier("appID",
                "integer", getPackageName()));

        // Initialization runs only while the application's URL is still null, so later creations
        // skip it once a URL is set. App id 4 only sets the URL from the fbAppId string, and every
        // other id passes the ad and promo configuration.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication mainApplication = (IxrivikApp) getApplication();

            if (appId != 4) {
                mainApplication.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, appId),
                        AppHelper.getPromoPackages(this, appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                mainApplication.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }

        // The no-title feature has to be requested before the content view is set, which is why
        // this comes before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.contact_system);
        initiativeText = findViewById(ViewIds.txtInitiative);
        suggestionText = findViewById(ViewIds.txtSuggetion);
        officialNumberText = findViewById(ViewIds.txtOfficialNumber);
        cityNumberText = findViewById(ViewIds.txtNumberCity);
        attentionNumberText = findViewById(ViewIds.txtNumberAttention);
        urlText = findViewById(ViewIds.txtUrl);
        secondaryUrlText = findViewById(ViewIds.TxtUrlsecondary);
        contactIxrivikText = findViewById(ViewIds.txtContactIxrivik);
        contactButton = findViewById(ViewIds.btnContact);

        // Fields are copied into views once here, so a setter called after onCreate does not
        // change what is on screen.
        initiativeText.setText(initiativeMessage);
        contactButton.setText(getString(StringRes.write_us));
        urlText.setText(primaryUrl);

        secondaryUrlText.setText(secondaryUrl);
        contactIxrivikText.setText(getResources().getString(StringRes.contact));
        suggestionText.setText(getResources().getString(StringRes.suggestion));

        officialNumberText.setText(officialNumber);
        cityNumberText.setText(cityNumber);
        attentionNumberText.setText(attentionNumber);

        // Only these four rows collapse when empty; the primary URL and initiative texts stay
        // visible even when blank.
        if (officialNumber.isEmpty()) {
            officialNumberText.setVisibility(View.GONE);
        }

        if (secondaryUrl.isEmpty()) {
            secondaryUrlText.setVisibility(View.GONE);
        }

        if (cityNumber.isEmpty()) {
            cityNumberText.setVisibility(View.GONE);
        }

        if (attentionNumber.isEmpty()) {
            attentionNumberText.setVisibility(View.GONE);
        }

        // If any listener assignment throws, the exception is swallowed and the rows after it are
        // left without a click handler.
        try {
            cityNumberText.setOnClickListener(new DialCityClickListener(this));
            attentionNumberText.setOnClickListener(new DialNumberClickListener(this));
            urlText.setOnClickListener(new OpenUrlClickListener(this));
            secondaryUrlText.setOnClickListener(new OpenSecondaryUrlClickListener(this));
            contactButton.setOnClickListener(new SendEmailClickListener(this));
        } catch (Exception ignored) {
        }
    }

    public void setCityNumber(String cityNumber) {
        this.cityNumber = cityNumber;
    }

    public void setInitiativeMessage(String initiativeMessage) {
        this.initiativeMessage = initiativeMessage;
    }

    public void setCityPrefix(String cityPrefix) {
        this.cityPrefix = cityPrefix;
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
