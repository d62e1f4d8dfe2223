package app.ixrivik.sync;

import android.content.Context;

import e.e.c.account.UserAccount;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrivik.objects.UserPreferences;

@SuppressWarnings("unused")
public class CloudSync {
  private static CloudSync instance;
  static UserPreferences profile;
  static Context context;
  static DatabaseReference database;


  /**
   * Initializes the CloudSync Singleton.
   *
   * @param context The Android context.
   */
  public static synchronized void init(Context context) {
    if (instance == null) {
      instance = new CloudSync();
      CloudSync.context = context;
      profile = new UserPreferences(context);
    }
  }

  /**
   * Initiates a synchronization task of all user data (user data, buses, stations, places, history, and purchase).
   *
   * @param user The UserPreferences object holding current local user data.
   * @return A Task that completes when all the synchronization tasks complete.
   */
  public static Task<Void> syncAll(UserPreferences user) {

    Task<Boolean> task,task2,task3,task4,task5,task6,task7;

    TaskCompletionSource<Boolean> completionSource = new TaskCompletionSource<>();
    task = completionSource.getTask();
    syncUserData(null, false, completionSource);

    completionSource = new TaskCompletionSource<>();
    task2 = completionSource.getTask();
    syncBuses(false, completionSource);

    completionSource = new TaskCompletionSource<>();
    task3 = completionSource.getTask();
    syncStations(false, completionSource);

    completionSource = new TaskCompletionSource<>();
    task4 = completionSource.getTask();
    // Places are only fetched when none are stored locally
    if (!user.isHome() && !user.isWork() && user.getPlaces().size() <= 0) {
      syncPlaces(false, completionSource);
    } else {
      user.setPlaces(false);
      completionSource.setResult(Boolean.valueOf(true));
    }

    completionSource = new TaskCompletionSource<>();
    task5 = completionSource.getTask();
    if (user.getHistory().size() > 0) {
      user.setHistory(false);
      completionSource.setResult(Boolean.valueOf(true));
    } else {
      syncHistory(false, completionSource);
    }

    completionSource = new TaskCompletionSource<>();
    task6 = completionSource.getTask();
    syncPurchase(false, completionSource);

    completionSource = new TaskCompletionSource<>();
    task7 = completionSource.getTask();
    syncPurchaseIos(false, completionSource);

    return Tasks.whenAll(task, task2, task3, task4, task5, task6, task7);
  }

  /**
   * Fetches the user's root data and then runs a ProfileSyncTask with the given arguments.
   *
   * @param loginActivity The context passed on to the ProfileSyncTask.
   * @param user The UserPreferences object holding local user data.
   * @param mode An integer passed on to the ProfileSyncTask.
   * @param callback A TaskCompletionSource passed on to the ProfileSyncTask.
   */
  public static void checkPaymentStatus(Context loginActivity, UserPreferences user, int mode,
                                        TaskCompletionSource<Boolean> callback) {

    TaskCompletionSource<Boolean> completionSource = new TaskCompletionSource<>();
    Task<Boolean> task = completionSource.getTask();
    syncUserRoot(false, completionSource);

    task.addOnCompleteListener(new ProfileSyncTask(user, loginActivity, mode, callback));
  }

  /**
   * Initiates a synchronization task for the "user_data" node of the user.
   *
   * @param account The account passed on to the listener, may be null.
   * @param mode Flag passed on to the listener.
   * @param callback A TaskCompletionSource completed by the listener.
   */
  public static void syncUserData(UserAccount account, boolean mode, TaskCompletionSource<Boolean> callback) {
    String uid = profile.getFirebaseUserId();
    if (!uid.isEmpty()){
      if(database == null) database  = FirebaseDatabase.getInstance().getReference();
      database.goOnline();
      database.child("user_data").child(uid).child("user_data").addListenerForSingleValueEvent(new UserDataValueListener(mode, account, callback));
    }
  }

  /**
   * Initiates a synchronization task for bus data.
   *
   * @param mode Flag passed on to the listener.
   * @param completionSource A TaskCompletionSource completed by the listener.
   */
  public static void syncBuses(boolean mode, TaskCompletionSource<Boolean> completionSource) {
    String uid = profile.getFirebaseUserId();
    if (!uid.isEmpty()){
      if(database == null) database  = FirebaseDatabase.getInstance().getReference();
      database.goOnline();
      database.child("user_data").child(uid).child("buses").addListenerForSingleValueEvent(new BusesValueListener(mode, completionSource));
    }
  }

  /**
   * Initiates a synchronization task for station data.
   *
   * @param mode Flag passed on to the listener.
   * @param completionSource A TaskCompletionSource completed by the listener.
   */
  public static void syncStations(boolean mode, TaskCompletionSource<Boolean> completionSource) {
    String uid = profile.getFirebaseUserId();
    if (database == null) database = FirebaseDatabase.getInstance().getReference();

    if (!uid.isEmpty()){
      database.goOnline();
      database.child("user_data").child(uid).child("estaciones").addListenerForSingleValueEvent(new StationsValueListener(mode, completionSource));
    }
  }

  /**
   * Sets the user's "migrated" flag to true.
   *
   * @param mode Flag passed on to the listener.
   * @param completionSource A TaskCompletionSource completed by the listener.
   */
  public static void syncMigrated(boolean mode, TaskCompletionSource<Boolean> completionSource) {
    String uid = profile.getFirebaseUserId();
    if (!uid.isEmpty()){
      if(database == null) database  = FirebaseDatabase.getInstance().getReference();
      database.goOnline();
      database.child("user_data").child(uid).child("migrated").setValue(Boolean.valueOf(true), new PurchaseCompletionListener(mode, completionSource));
    }
  }

  /**
   * Initiates a synchronization task for user places data.
   *
   * @param mode Flag passed on to the listener.
   * @param completionSource A TaskCompletionSource completed by the listener.
   */
  public static void syncPlaces(boolean mode, TaskCompletionSource<Boolean> completionSource) {
    String uid = profile.getFirebaseUserId();
    if (database == null) database = FirebaseDatabase.getInstance().getReference();

    if (!uid.isEmpty()){
      database.goOnline();
      database.child("user_data").child(uid).child("places").addListenerForSingleValueEvent(new PlacesValueListener(mode, completionSource));
    }
  }

  /**
   * Initiates a synchronization task for the user's history.
   *
   * @param mode Not used by this synchronization.
   * @param completionSource A TaskCompletionSource completed by the listener.
   */
  public static void syncHistory(boolean mode, TaskCompletionSource<Boolean> completionSource) {
    String uid = profile.getFirebaseUserId();
    if (database == null) database = FirebaseDatabase.getInstance().getReference();

    if (!uid.isEmpty()){
      database.goOnline();
      database.child("user_data").child(uid).child("history").addListenerForSingleValueEvent(new HistoryValueListener(completionSource));
    }
  }

  /**
   * Initiates a synchronization task for purchase data.
   *
   * @param mode Flag passed on to the listener.
   * @param completionSource A TaskCompletionSource completed by the listener.
   */
  public static void syncPurchase(boolean mode, TaskCompletionSource<Boolean> completionSource) {
    String uid = profile.getFirebaseUserId();
    if (!uid.isEmpty()){
      if(database == null) database  = FirebaseDatabase.getInstance().getReference();
      database.goOnline();
      database.child("user_data").child(uid).child("purchase").addListenerForSingleValueEvent(new PremiumCheckListener(mode, completionSource));
    }
  }

  /**
   * Initiates a synchronization task for iOS purchase data.
   *
   * @param mode Flag passed on to the listener.
   * @param completionSource A TaskCompletionSource completed by the listener.
   */
  public static void syncPurchaseIos(boolean mode, TaskCompletionSource<Boolean> completionSource) {
    String uid = profile.getFirebaseUserId();
    if (!uid.isEmpty()){
      if(database == null) database  = FirebaseDatabase.getInstance().getReference();
      database.goOnline();
      database.child("user_data").child(uid).child("purchase_iOS").addListenerForSingleValueEvent(new PremiumIosCheckListener(mode, completionSource));
    }
  }

  /**
   * Initiates a synchronization task for the user's root data.
   *
   * @param mode Flag passed on to the listener.
   * @param completionSource A TaskCompletionSource completed by the listener.
   */
  public static void syncUserRoot(boolean mode, TaskCompletionSource<Boolean> completionSource) {
    String uid = profile.getFirebaseUserId();
    if (!uid.isEmpty()){
      if(database == null) database  = FirebaseDatabase.getInstance().getReference();
      database.goOnline();
      database.child("user_data").child(uid).addListenerForSingleValueEvent(new UserValueListener(completionSource, mode));
    }
  }
}
