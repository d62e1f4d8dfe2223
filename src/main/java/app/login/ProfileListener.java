/*
 * Callbacks from the profile screen to its host: a name change or a logout request.
 */
package app.login;

public interface ProfileListener {
    void onNameUpdated();
    void onLogoutRequested();
}
