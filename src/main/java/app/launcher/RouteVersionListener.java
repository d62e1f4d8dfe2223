/*
 * Runs after a successful remote config fetch: it activates the fetched values, runs the version
 * check and records a pending route-image download when the remote image version is newer.
 */
package app.launcher;

import com.google.android.gms.tasks.OnSuccessListener;

class RouteVersionListener implements OnSuccessListener<Void> {
    final boolean forceRefresh;
    final HomeActivity mainActivity;

    RouteVersionListener(HomeActivity activity, boolean forceRefresh) {
        this.mainActivity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // Activation has to come first, or the reads below would still return the previously
        // active values.
        mainActivity.remoteConfig.activateFetched();
        mainActivity.checkVersion(forceRefresh);
        String linkImages = mainActivity.remoteConfig.getString("images_link_download");
        int versionImages = (int) mainActivity.remoteConfig.getLong("images_rutas_version");

        // The download is flagged only when the remote version is higher: with 3 stored and 5
        // remote, the flag is set and the link and 5 are saved, while an equal or lower remote
        // version changes nothing.
        if (mainActivity.userSession.getVersionImages() < versionImages) {
            mainActivity.userSession.setNewUpdateImages(true);
            mainActivity.userSession.setLinkImages(linkImages);
            mainActivity.userSession.setVersionImages(versionImages);
        }
    }
}
