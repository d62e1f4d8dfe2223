/*
 * Profile screen for the signed-in user. onCreate fills the name, email, photo and a provider
 * badge from SessionPrefs and wires the small listener classes, which call back into
 * showNameDialog, launchCropper or the public ProfileListener. A cropped photo returns through
 * onActivityResult, is stored as Base64 in the session, and is then uploaded through
 * SessionPrefs.syncProfileImage. Name edits flow through showNameDialog to NameDialogClickListener
 * and NameSaveListener, which use the package-private session, nameView, listener and progress
 * methods here.
 */
package app.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Package-private so the name dialog listeners can display the saved name.
     */
    TextView nameView;

    private TextView emailView;

    private CircleImageView photoView;

    /**
     * Both this field and buttonBackground default to 0 and are applied to the logout button in
     * onCreate.
     */
    private int buttonTextColor;

    private int buttonBackground;

    SessionPrefs session;

    /**
     * Receives name updates and logout requests; it may be null, and the listeners in this package
     * check for that before calling it.
     */
    public ProfileListener listener;

    private ImageView providerIcon;

    StorageReference storageRef;

    private ProgressDialog progressDialog;

    private Button logoutButton;

    /**
     * Dismisses the progress dialog if it is showing.
     */
    void dismissProgress(){
        // Nulling the field turns repeated calls into no-ops.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows a cancelable progress dialog.
     */
    final void showProgress(){
        // Cancelable and indeterminate; the field keeps it so dismissProgress can close it once
        // the name save completes.
        progressDialog = ProgressDialog.show(this, null, getString(StringResources.com_facebook_loading), true, true);
        progressDialog.show();
    }


    /**
     * Method to launch the cropper the current user photo profile.
     */
    final void launchCropper() {

        // Locks the aspect ratio and uses an oval crop shape to match the circular photo view; the
        // result arrives in onActivityResult.
        CropImage.ActivityBuilder cropper = CropImage.activity();
        cropper.setFixAspectRatio(true);
        cropper.setCropShape(CropImageView.CropShape.OVAL);
        cropper.start(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the cropper's request code is handled here; other results reach just the
        // superclass.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // Other result codes, such as a user cancel, change nothing.
            if (resultCode == RESULT_OK) {
                try {
                    String base64Encoded = LoginUtils.encodeBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri()));
                    // An empty string from encodeBitmap leaves the stored photo unchanged.
                    if (!base64Encoded.equals("")) {
                        session.setUserImage(base64Encoded);
                        photoView.setImageBitmap(session.getUserBitmap());
                        // Marked unsynced before the upload starts; syncProfileImage reads the
                        // image just stored, because apply updates the in-memory preferences at
                        // once.
                        session.setSyncProfilePhoto(false);

                        // syncProfileImage or its upload listeners complete this task, and
                        // NameUploadListener runs when it completes.
                        TaskCompletionSource<Boolean> taskx = new TaskCompletionSource<>();
                        Task<Boolean> taskRetrieveCurrentUser = taskx.getTask();
                        session.syncProfileImage(taskx);
                        taskRetrieveCurrentUser.addOnCompleteListener(new NameUploadListener(this));
                    }
                } catch (IOException e) {
                    // A failure to read the cropped image is logged, and the old photo stays.
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception errorResult = result.getError();
                Crashlytics.logException(errorResult);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_login_profile);
        storageRef = FirebaseStorage.getInstance().getReference();

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setTitle(StringResources.profile_title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photoView = (CircleImageView) findViewById(ViewIds.photoView);
        providerIcon = (ImageView) findViewById(ViewIds.providerView);

        nameView = (TextView) findViewById(ViewIds.nameView);
        // Tapping the name and tapping the change-name icon both open the same dialog.
        nameView.setOnClickListener(new NameClickListener(this));

        ((ImageView) findViewById(ViewIds.changeNameButton)).setOnClickListener(new ChangeNameClickListener(this));

        emailView = (TextView) findViewById(ViewIds.emailView);

        ((ImageView) findViewById(ViewIds.changePhotoButton)).setOnClickListener(new PhotoClickListener(this));

        // Tapping the photo and tapping the change-photo icon both start the cropper.
        photoView.setOnClickListener(new ChangePhotoClickListener(this));


        session = new SessionPrefs(this);
        nameView.setText(session.getName());
        emailView.setText(session.getEmail());
        // getUserImage defaults to an empty string, so a missing photo falls back to the default
        // user drawable.
        if (!session.getUserImage().isEmpty()) {
            photoView.setImageBitmap(session.getUserBitmap());
        } else {
            photoView.setImageResource(DrawableRes.usuario);
        }

        // Facebook is checked before Google; any other session, including an email or anonymous
        // login, shows the email badge.
        if (session.isAuthenticatedFB()) {
            providerIcon.setImageResource(DrawableRes.facebook);
            providerIcon.setBackgroundResource(DrawableRes.circle_facebook);
        } else if (session.isAuthenticatedGPlus()) {
            providerIcon.setImageResource(DrawableRes.google);
            providerIcon.setBackgroundResource(DrawableRes.circle_google);
        } else {
            providerIcon.setImageResource(DrawableRes.ic_email);
            providerIcon.setBackgroundResource(DrawableRes.circle_email);
        }

        logoutButton = (Button) findViewById(ViewIds.buttonLogout);
        // Uses the colors from setButtonStyle, or 0 for both when it wasn't called first.
        logoutButton.setBackgroundResource(buttonBackground);
        logoutButton.setTextColor(buttonTextColor);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate goes back, not to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to shows the name change dialog.
     */
    void showNameDialog() {
        /**
         * Dialog that allows the user to change their given name.
         */
        AlertDialog.Builder nameDialogBuilder = new AlertDialog.Builder(this);

        // Build the dialog's content.
        nameDialogBuilder.setTitle(getString(StringResources.login_name_placeholder));
        // Inflated with a null parent because the dialog supplies its own container.
        View v = LayoutInflater.from(this).inflate(LayoutResources.dialog_name_edit, null);
        EditText input = (EditText) v.findViewById(ViewIds.nameView);
        // Prefills the current name and places the cursor at its end.
        input.setText(nameView.getText().toString());
        input.setSelection(nameView.getText().length());
        nameDialogBuilder.setView(v);
        nameDialogBuilder.setNegativeButton(StringResources.button_cancel, new CancelDialogListener(this));
        // A null listener here, replaced after show below, so the dialog's default
        // dismiss-on-click does not apply to Save.
        nameDialogBuilder.setPositiveButton(StringResources.button_save, null);

        // Display the name dialog.
        AlertDialog dialog = nameDialogBuilder.create();
        // Opens the keyboard together with the dialog so the name can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // Override on who will dismiss the diaog on a click.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // getButton returns the button only after show, hence this order; NameDialogClickListener
        // then decides when to dismiss and keeps the dialog open on empty input.
        positiveButton.setOnClickListener(new NameDialogClickListener(this, input, dialog));
    }

    /**
     * Takes effect only if called before onCreate, which reads these fields once for the logout
     * button.
     */
    public void setButtonStyle(int textColor, int background) {
        this.buttonTextColor = textColor;
        this.buttonBackground = background;
    }

}
