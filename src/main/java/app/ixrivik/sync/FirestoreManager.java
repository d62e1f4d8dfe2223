/*
 * Mirrors the local UserPreferences profile to and from one Firestore document,
 * userAccount/<Firebase user id>. Each upload method builds a field map from preferences through
 * the build helpers and hands it to uploadMap, which writes it with merge semantics and reports
 * through ProfileSyncSuccessListener or ProfileSyncFailureListener. fetchProfile and fetchPurchase
 * read the same document and pass the snapshot to ProfileLoadListener or PurchaseCheckListener,
 * which call back into applyProfile or applyPurchase to update preferences. Every network call
 * first needs an available network and a non-empty Firebase user id.
 */
package app.ixrivik.sync;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import app.application.MainApplication;
import app.helpers.AppHelper;
import app.helpers.HomeLauncher;
import app.login.LoginUtils;
import app.resources2.StringRes;

import com.ixrivik.objects.UserPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirestoreManager
{
  /**
   * Set once in the constructor to either the default app's instance or the secondary app named
   * custom; every read and write goes through it.
   */
  private FirebaseFirestore firestore;
  /**
   * Package-visible together with profile because the listener classes read manager.context and
   * manager.profile directly for toasts and preference updates.
   */
  Context context;
  UserPreferences profile;

  /**
   * A mode of 1 selects the secondary app named custom, and any other value selects the default
   * app.
   */
  public FirestoreManager(Context context, int mode) {
    // Mode 1 uses a secondary Firebase app named "custom"
    if (mode == 1) {
        FirebaseApp firebase = null;
        // Reuses an already registered custom app, since FirebaseApp rejects initializing a second
        // app under a name already in use.
        for (FirebaseApp app : FirebaseApp.getApps(context)) {
          if (app.getName().equals("custom")) {
            firebase = app;
          }
        }

        if (firebase == null) {
            // On first use the app is created from AppHelper.buildFirebaseOptions and then fetched
            // back by its name.
            FirebaseApp.initializeApp(context, AppHelper.buildFirebaseOptions(), "custom");
            firebase = FirebaseApp.getInstance("custom");
        }
        firestore = FirebaseFirestore.getInstance(firebase);
    } else {
        firestore = FirebaseFirestore.getInstance();
    }

    this.context = context;
    profile = new UserPreferences(context);
  }

  /**
   * Static package-level bridge that lets ProfileLoadListener reach the private applyProfile.
   */
  static void applyLoadedProfile(FirestoreManager manager, Map map) {
    manager.applyProfile(map);
  }

  /**
   * Returns an empty map when isPremiumFirebase is true; otherwise it always holds
   * purchaseValidated, plus each other purchase field whose stored value is set.
   */
  private Map<String, Object> buildPurchaseMap() {
    Map<String, Object> purchaseMap = new HashMap<>();

    if (!profile.isPremiumFirebase()) {
      String orderId = profile.getOrderId();
      if (!orderId.isEmpty()) {
        purchaseMap.put("orderId", orderId);
      }

      String productId = profile.getProductId();
      if (!productId.isEmpty()) {
        purchaseMap.put("productId", productId);
      }

      Long purchaseDate = profile.getPurchaseDate();
      // -1 marks a missing purchase date; a set value is stored as a Date so Firestore keeps it as
      // a timestamp, which applyPurchase later reads back as a Timestamp.
      if (purchaseDate != -1) {
        purchaseMap.put("purchaseDate", new Date(purchaseDate));
      }

      String purchaseToken = profile.getPurchaseToken();
      if (!purchaseToken.isEmpty()) {
        purchaseMap.put("purchaseToken", purchaseToken);
      }

      purchaseMap.put("purchaseValidated", profile.isPurchaseValidated());

      String transactionId = profile.getTransactionId();
      if (!transactionId.isEmpty()) {
        purchaseMap.put("transactionId", transactionId);
      }
    }
    return purchaseMap;
  }

  /**
   * The buses string is included only when isFavoritesBuses is false and the string is non-empty;
   * the other single-section builders follow the same pattern of a flag check, then an empty
   * check.
   */
  private Map<String, Object> buildBusesMap() {
    Map<String, Object> busesMap = new HashMap<>();
    if (!profile.isFavoritesBuses()) {
      String favoritesBus = profile.getFavorites();
      if (!favoritesBus.isEmpty()) {
        busesMap.put("buses", favoritesBus);
      }
    }
    return busesMap;
  }

  /**
   * Merges every section into the profile map; the section keys are all distinct, so no putAll
   * overwrites another. Purchase data is nested under a single purchase key rather than merged,
   * and only when isPremium is true: with isPremiumFirebase false the nested map holds at least
   * purchaseValidated, while isPremiumFirebase true yields an empty map and so no purchase key.
   */
  private Map<String, Object> buildFullMap() {
    Map<String, Object> profileMap = buildProfileMap();
    Map<String, Object> emailMap = buildEmailMap();
    if (!emailMap.isEmpty()) {
      profileMap.putAll(emailMap);
    }
    Map<String, Object> tokenMap = buildTokenMap();
    if (!tokenMap.isEmpty()) {
      profileMap.putAll(tokenMap);
    }

    Map<String, Object> busesMap = buildBusesMap();
    if (!busesMap.isEmpty()) {
      profileMap.putAll(busesMap);
    }

    Map<String, Object> stationsMap = buildStationsMap();
    if (!stationsMap.isEmpty()) {
      profileMap.putAll(stationsMap);
    }

    Map<String, Object> placesMap = buildPlacesMap();
    if (!placesMap.isEmpty()) {
      profileMap.putAll(placesMap);
    }

    Map<String, Object> historyMap = buildHistoryMap();
    if (!historyMap.isEmpty()) {
      profileMap.putAll(historyMap);
    }

    Map<String, Object> purchaseMap = null;
    if (profile.isPremium()) {
      purchaseMap = buildPurchaseMap();
    }
    if (purchaseMap != null && !purchaseMap.isEmpty()) {
      profileMap.put("purchase", purchaseMap);
    }
    return profileMap;
  }

  private Map<String,Object> buildEmailMap() {
    Map<String, Object> emailMap = new HashMap<>();
    if (!profile.isSyncProfileEmail()){
      String email = profile.getEmail();
      if(!email.isEmpty()){
        emailMap.put("email", email);
      }
    }
    return emailMap;
  }

  private Map<String,Object> buildHistoryMap() {
    Map<String, Object> historyMap = new HashMap<>();
    if (!profile.isHistory()){
      String history = profile.getHistoryRoute();
      if(!history.isEmpty()){
        historyMap.put("history", history);
      }
    }
    return historyMap;
  }

  private Map<String,Object> buildProfileMap() {
    Map<String, Object> documentMap = new HashMap<>();
    // name and phone share one flag, so both are skipped together when isSyncProfileNameEmail is
    // true.
    if (!profile.isSyncProfileNameEmail()){
      String name = profile.getName();
      if(!name.isEmpty()){
        documentMap.put("name", name);
      }

      String phone = profile.getPhone();
      if(!phone.isEmpty()){
        documentMap.put("phone", phone);
      }
    }
    return documentMap;
  }

  private Map<String,Object> buildPlacesMap() {
    Map<String, Object> docPlaces = new HashMap<>();

    if (!profile.isPlaces()){
      // Places are sent as the single string from buildBackupJson, not as structured fields.
      String backup = profile.buildBackupJson();
      if(!backup.isEmpty()){
        docPlaces.put("places",backup);
      }
    }
    return docPlaces;
  }

  private Map<String,Object> buildStationsMap() {
    Map<String, Object> docStations = new HashMap<>();
    if (!profile.isFavoritesStation()){
      String favoritesStation = profile.getFavoritesStation();
      if(!favoritesStation.isEmpty()){
        docStations.put("estaciones", favoritesStation);
      }
    }
    return docStations;
  }


  private Map<String,Object> buildTokenMap() {
    Map<String, Object> tokenMap = new HashMap<>();
    if (!profile.isSyncProfileToken()){
      String token = profile.getTokenNotificationAndroid();
      if(!token.isEmpty()){
        tokenMap.put("tokenNotificationAndroid", token);
      }
    }
    return tokenMap;
  }


  /**
   * Each upload method returns null instead of a task when its map is empty, so callers must check
   * for null before adding listeners.
   */
  public Task<Boolean> uploadPlaces() {
    Map<String, Object> profileMap = buildPlacesMap();
    if (!profileMap.isEmpty()) {
        return uploadMap(profileMap);
    }
    return null;
  }



  public Task<Boolean> uploadAll() {
    Map<String, Object> profileMap = buildFullMap();
    if (!profileMap.isEmpty()) {
      return uploadMap(profileMap);
    }
    return null;
  }

  public Task<Boolean> uploadPurchase() {
    Map<String, Object> purchaseMap = new HashMap<>();
    purchaseMap.put("purchase", buildPurchaseMap());
    if (!purchaseMap.isEmpty()) {
      return uploadMap(purchaseMap);
    }
    return null;
  }

  public Task<Boolean> uploadStations() {

    Map<String, Object> stationsMap = buildStationsMap();
    if (!stationsMap.isEmpty()) {
      return uploadMap(stationsMap);
    }
    return null;
  }


  public Task<Boolean> uploadBuses() {

    Map<String, Object> busesMap = buildBusesMap();
    if (!busesMap.isEmpty()) {
      return uploadMap(busesMap);
    }
    return null;
  }

  public Task<Boolean> uploadProfile() {
    Map<String, Object> profileMap = buildProfileMap();
    if (!profileMap.isEmpty()) {
      return uploadMap(profileMap);
    }
    return null;
  }


  /**
   * Accepts a purchase only while it is less than one year old and purchaseValidated is true. For
   * example, a purchase dated eleven months ago expires in one month and is applied, while one
   * dated thirteen months ago, or one lacking purchaseValidated, clears local purchase data. A map
   * with no purchaseDate, or a null one, leaves preferences untouched.
   */
  final void applyPurchase(Map<String, Object> purchaseMap) {
    // Start to check date
    if (purchaseMap != null && purchaseMap.containsKey("purchaseDate")) {
      Timestamp stampDate = (Timestamp) purchaseMap.get("purchaseDate");

      if (stampDate != null) {
        Calendar calendarExpiration = Calendar.getInstance(Locale.US);
        calendarExpiration.setTime(stampDate.toDate());
        // Expiry is the purchase timestamp plus one calendar year, and that millisecond value is
        // what setNoAdsExpirationYear stores.
        calendarExpiration.add(Calendar.YEAR, 1);
        Date dateExpiration = calendarExpiration.getTime();
        Date now = new Date();

        // Purchase is valid for one year after its date
        if (dateExpiration.after(now)) {
          if (purchaseMap.containsKey("purchaseValidated")) {
            boolean isValidated = (boolean) purchaseMap.get("purchaseValidated");
            if (isValidated) {
              // On acceptance, preferences are updated first, then a toast is shown, ads are
              // disabled on MainApplication and the home screen is relaunched, in that order.
              profile.setNoAdsExpirationYear(calendarExpiration.getTimeInMillis());
              profile.setPurchaseValidated(true);
              profile.setPremiumFirebase(true);
              profile.setPremium(true);

              Toast.makeText(context, context.getText(StringRes.paymentFound), Toast.LENGTH_LONG).show();
              ((MainApplication) context.getApplicationContext()).setAdsEnabled(false);

              HomeLauncher.launchHome();
            } else {
              profile.clearPurchaseData();
            }
          } else {
            profile.clearPurchaseData();
          }
        } else {
          profile.clearPurchaseData();
        }
      }
    }
  }


  /**
   * Completes the returned task with false at once when there is no network or no Firebase user
   * id; otherwise the listeners attached in writeMap complete it with true on success or false on
   * failure.
   */
  private Task<Boolean> uploadMap(Map<String, Object> profileMap) {
    TaskCompletionSource<Boolean> completionSource = new TaskCompletionSource<>();
    Task<Boolean> tsk = completionSource.getTask();
    if (LoginUtils.isNetworkAvailable(context) && !profile.getFirebaseUserId().isEmpty()){
      writeMap(profileMap, completionSource);
    } else {
      completionSource.setResult(false);
    }
    return tsk;
  }

  /**
   * Reads the whole userAccount document; PurchaseCheckListener then applies or clears only its
   * purchase section.
   */
  public void fetchPurchase(final TaskCompletionSource<Boolean> callback) {
    if (LoginUtils.isNetworkAvailable(context) && !profile.getFirebaseUserId().isEmpty()) {
      firestore.collection("userAccount")
          .document(profile.getFirebaseUserId())
          .get().addOnCompleteListener(new PurchaseCheckListener(this, callback));
    }
  }

  private void writeMap(Map<String,Object> documentMap, TaskCompletionSource<Boolean> callback) {
    // SetOptions.merge writes only the keys present in documentMap, keeps the document's other
    // fields as they are, and creates the document if it does not exist.
    firestore.collection("userAccount")
        .document(profile.getFirebaseUserId())
        .set(documentMap, SetOptions.merge())
        .addOnSuccessListener(new ProfileSyncSuccessListener(this, callback))
        .addOnFailureListener(new ProfileSyncFailureListener(this, callback));
  }

  /**
   * Each key present in the document overwrites the matching local preference after conversion
   * with String.valueOf; absent keys leave local values unchanged. places goes through
   * importBackup, and purchase goes through applyPurchase.
   */
  private void applyProfile(Map<String, Object> map) {
    if (map.containsKey("name")) {
      profile.setName(String.valueOf(map.get("name")));
    }
    if (map.containsKey("email")) {
      profile.setEmail(String.valueOf(map.get("email")));
    }
    if (map.containsKey("buses")) {
      profile.setFavorites(String.valueOf(map.get("buses")));
    }
    if (map.containsKey("estaciones")) {
      profile.setFavoritesStation(String.valueOf(map.get("estaciones")));
    }
    if (map.containsKey("phone")) {
      profile.setPhone(String.valueOf(map.get("phone")));
    }
    if (map.containsKey("places")) {
      profile.importBackup(String.valueOf(map.get("places")));
    }
    if (map.containsKey("history")) {
      profile.setHistoryRoute(String.valueOf(map.get("history")));
    }

    if (map.containsKey("purchase")) {
      applyPurchase((Map) map.get("purchase"));
    }
  }

  /**
   * Completes tsc with false immediately when offline or without a Firebase user id; otherwise
   * ProfileLoadListener completes it.
   */
  public void fetchProfile(TaskCompletionSource<Boolean> tsc) {
    if (LoginUtils.isNetworkAvailable(context) && !profile.getFirebaseUserId().isEmpty()) {
      firestore.collection("userAccount")
          .document(profile.getFirebaseUserId())
          .get().addOnCompleteListener(new ProfileLoadListener(this, tsc));
    } else {
      tsc.setResult(false);
    }
  }
}
