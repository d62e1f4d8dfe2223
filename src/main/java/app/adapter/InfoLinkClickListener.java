/*
 * Opens the help detail screen with a HelpItem's title, getContent text and getFirstUrl link. It
 * reloads the activity class by name on every tap and writes it into TransportAdapter's static
 * field. A ClassNotFoundException is only printed, so in that case the tap does nothing visible.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrivik.objects.HelpItem;

class InfoLinkClickListener implements View.OnClickListener {
    final TransportAdapter.HelpHolder owner;
        final Context context;
        final HelpItem link;

        InfoLinkClickListener(TransportAdapter.HelpHolder owner, Context context, HelpItem link) {
            this.owner = owner;
            this.context = context;
            this.link = link;
        }

        public void onClick(View v) {
            try {
                TransportAdapter.linkActivityClass = Class.forName("com.ixrivik.base.activity.HelpDetailActivity");
                Intent intent = new Intent(this.context, TransportAdapter.linkActivityClass);
                intent.putExtra("title", this.link.getTitle());
                intent.putExtra("section", this.link.getContent());
                intent.putExtra("url", this.link.getFirstUrl());
                // FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started from the stored context with NEW_TASK set, which keeps this call valid
                // when context is not an Activity.
                this.context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
}
