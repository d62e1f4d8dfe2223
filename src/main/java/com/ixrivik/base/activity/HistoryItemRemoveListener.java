/*
 * Handles removing an entry from the route history list. A valid position is removed from the
 * shared items list, RouteHistoryItem.addToHistory is called with the item, the session's history
 * flag is set to false, and the list view gets a new adapter built from the reloaded history.
 */
package com.ixrivik.base.activity;

import java.util.ArrayList;

import app.adapter.TransportAdapter;
import com.ixrivik.objects.RouteHistoryItem;

class HistoryItemRemoveListener implements TransportAdapter.PositionListener {
  final BaseIxrivikSelectTransportNew owner;

  final ArrayList items;

  HistoryItemRemoveListener(BaseIxrivikSelectTransportNew ctx, ArrayList items) {
    this.owner = ctx;
    this.items = items;
  }

  @Override
  public void onPosition(Object item, int position) {
    // Positions at or beyond the list size are ignored, so nothing is removed or reloaded.
    if (position < this.items.size()) {
      this.items.remove(position);
      RouteHistoryItem.addToHistory(this.owner, (RouteHistoryItem) item);
      this.owner.appSession.setHistory(false);
      // The adapter is rebuilt from loadHistory rather than from items, so the view shows what was
      // stored after addToHistory.
      this.owner.historyList.setAdapter(this.owner.createHistoryAdapter(RouteHistoryItem.loadHistory(this.owner)));
    }
  }
}
