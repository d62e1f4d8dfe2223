/*
 * Holds a favourite id and tells registered Refreshable observers when setFavoriteId changes it.
 * The observer list and the changed flag are guarded by MUTEX. notifyObservers copies the list
 * under the lock and calls refresh outside it.
 */
package app.helpers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FavoriteObservable implements Subject {
   private final Object MUTEX = new Object();

   private List<Refreshable> observers = new ArrayList<>();
   private boolean changed = false;
   private int favoriteId;




   public void notifyObservers() {
      List<Refreshable> observers = null;

      // synchronize to avoid inconsistency
      synchronized (MUTEX) {
         if (!changed)
            return;
         // Because refresh runs on this copy, observers can add or remove themselves during
         // refresh without touching the list being iterated.
         observers = new ArrayList<>(this.observers);
         this.changed = false;
      }
      for (Refreshable obj : observers) {
         obj.refresh();
      }

   }

    public void addObserver(Refreshable observer) {
        if (observer == null) throw new NullPointerException("Null Observer");
        synchronized (MUTEX) {
            // Duplicates are ignored, so each observer is refreshed once per change.
            if (!observers.contains(observer)) observers.add(observer);
        }
    }

    public void removeObserver(Refreshable observer) {
        synchronized (MUTEX) {
            observers.remove(observer);
        }
    }

   public Object getFavoriteId(Refreshable observer) {
      return this.favoriteId;
   }

   public void setFavoriteId(int favoriteId) {
      Log.e("actualzacion","actualizo favorito :"+favoriteId);
      this.favoriteId= favoriteId;
      changed = true;
      notifyObservers();
   }


}
