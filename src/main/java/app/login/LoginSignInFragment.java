package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Verificación y proceso de Inicio de Sesión. Después
 * de ingresar el nombre de usuario y clave verifica que sean los correctos.
 * Solo se guardan los datos de cuentas con el email validado.
 * En caso de que la sesión sea anónima se eliminará la existente.
 *
 */
public class LoginSignInFragment extends Fragment implements TextWatcher {

    /**
     * Set in onAttach. showProgress, the session and the sync all read it, so they need an
     * attached fragment.
     */
    Context context;
    TextInputEditText emailField;
    TextInputEditText passwordField;
    LoginAccountsListener loginListener;
    ProfileUpdateListener profileListener;
    private Button signInButton;
    private ProgressDialog progressDialog;
    /**
     * session and auth are only created in onViewCreated, and the click listeners read both, so
     * sign-in works only after the view exists.
     */
    SessionPrefs session;
    FirebaseAuth auth;
    private int textColor = Color.BLACK;
    private int backgroundResource = 0;
    private boolean useToolbarColor = false;
    private int toolbarColor = 0;
    // Perfil local a sincronizar
    com.google.firebase.FirebaseOptions profileImage = null;

    /**
     * Cerramos el progress si existe
     * */
    final void dismissProgress(){
        // Does nothing unless isAdded() returns true. Clearing the reference makes a second call a
        // no-op.
        if(isAdded()){
            if(progressDialog!=null){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Mostramos el progress a medida que se realiza el ingreso al sistema.
     *
     * */
    final void showProgress(){
        // The dialog is indeterminate and cancelable. Closing it does not stop the sign-in or the
        // sync already started.
        progressDialog = ProgressDialog.show(context, null,
                getString(StringResources.com_facebook_loading),
                true, true);
        progressDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Keeps the sign-in button enabled only while the password is non-empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String password = passwordField.getText().toString();
        if(!password.isEmpty()){
            signInButton.setEnabled(true);
        }else{
            signInButton.setEnabled(false);
        }
    }

    /**
     * Guardamos el usuario localmente al ingresar en firebase.
     *
     * */
    void saveUserData(FirebaseUser usuario){
        // A null user is ignored. Otherwise the profile sync is chained to the session save and
        // starts only once saveUserProfile completes taskCompletion.
        if(usuario != null){
            // Se establecen algunos datos del usuario
            TaskCompletionSource<Boolean> taskCompletion = new TaskCompletionSource<>();
            final Task<Boolean> uploadTask = taskCompletion.getTask();
            session.saveUserProfile(usuario.getProviderData(), usuario.getUid(),true, taskCompletion);
            // Nos aseguramos que el cambio sea realizado y luego sincronizamos el perfil
            uploadTask.addOnCompleteListener(new ProfileUploadCallback(this));
        }
    }

    /** Se establece el perfil local que se sincronizará tras el ingreso
     *
     * @param profileImage Perfil local
     * */
    public void setProfileImage(com.google.firebase.FirebaseOptions profileImage){
        // Must be set before sign-in completes, because ProfileUploadCallback reads it when the
        // sync starts. Null syncs without a local profile.
        this.profileImage = profileImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_login_sign_in,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both ProfileUpdateListener and LoginAccountsListener,
        // or these casts throw ClassCastException.
        profileListener = (ProfileUpdateListener)activity;
        loginListener = (LoginAccountsListener)activity;
    }

    /**
     * These values are only read in onViewCreated, so call this before the view is created.
     * Without a toolbar color the title and back icon are white. A background of 0 removes the
     * buttons' background.
     */
    public void setThemeColors(int textColor,int background,int toolbarColor,boolean applyToolbarColor){
        this.textColor = textColor;
        this.backgroundResource = background;
        this.toolbarColor = toolbarColor;
        this.useToolbarColor = applyToolbarColor;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        session = new SessionPrefs(context);
        setRetainInstance(true);
        auth = FirebaseAuth.getInstance();
        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setTitle(StringResources.login_email_title);
        Drawable backButtonDrawable = ContextCompat.getDrawable(context, DrawableRes.ic_back);
        if(useToolbarColor){
            toolbar.setTitleTextColor(toolbarColor);
            // The back icon gets the same tint as the title so both match.
            DrawableCompat.setTint(backButtonDrawable,toolbarColor);
        }else{
            toolbar.setTitleTextColor(Color.WHITE);
            DrawableCompat.setTint(backButtonDrawable,Color.WHITE);
        }
        toolbar.setNavigationIcon(backButtonDrawable);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        emailField = view.findViewById(ViewIds.emailView);
        passwordField = view.findViewById(ViewIds.passwordView);
        passwordField.addTextChangedListener(this);
        Button buttonForgot = view.findViewById(ViewIds.buttonForgot);
        signInButton = view.findViewById(ViewIds.buttonSignIn);
        buttonForgot.setBackgroundResource(backgroundResource);
        signInButton.setBackgroundResource(backgroundResource);
        signInButton.setTextColor(textColor);
        buttonForgot.setTextColor(textColor);
        // Se establecen los listeners
        buttonForgot.setOnClickListener(new CallbackClickListener(this));
        signInButton.setOnClickListener(new SignInClickListener(this));
        // A previously saved login email is prefilled; the password field is left as it is.
        if(session.getLoginEmail()!=null){
            emailField.setText(session.getLoginEmail());
        }
    }
}
