/*
 * Navigation callbacks that the host activity of the login screens implements.
 */
package app.login;

public interface LoginAccountsListener {
    void onLoginSuccess();

    void onLoginCancelled();

    void onAccountCreated();

    void onPasswordRecoveryRequested();

    void onTermsAccepted();
}
