/*
 * Runs once the display-name update completes and then sends the new user a verification email,
 * passing that result to VerifyEmailListener.
 */
package app.login;

class EmailVerificationSender implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final com.google.firebase.auth.FirebaseUser user;
    final CreateAccountFragment owner;
    EmailVerificationSender(CreateAccountFragment fragment, com.google.firebase.auth.FirebaseUser _FurebaseUser) {
        owner = fragment;
        user = _FurebaseUser;
    }
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        user.sendEmailVerification()
                .addOnCompleteListener(new VerifyEmailListener(EmailVerificationSender.this));
    }
}
