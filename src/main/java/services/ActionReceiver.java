/*
 * Stops TravelService when the notification's finish button broadcasts "action" = "finish", then
 * collapses the notification shade.
 */
package services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {

    private Context context;

    public void stopTravelService(){
        Intent intent = new Intent(context,TravelService.class);
        context.stopService(intent);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first because stopTravelService reads this field rather than taking a Context, so
        // it works only after onReceive.
        this.context = context;
        String action = intent.getStringExtra("action");
        if (action.equals("finish")) {
            stopTravelService();
        } 
        //to close notification bar
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
