package com.ixrivik.base.activity;

import java.util.ArrayList;

import app.adapter.TransportAdapter;
import com.ixrivik.objects.RouteHistoryItem;

class TransportItemRemoveListener implements TransportAdapter.PositionListener {
  final BaseIxrivikSelectTransportNew owner;

  final ArrayList items;

  TransportItemRemoveListener(BaseIxrivikSelectTransportNew ctx, ArrayList items) {
    this.owner = ctx;
    this.items = items;
  }

  @Override
  public void onItemRemove(Object item, int position) {
    // Positions past the end of the list are ignored. The removed item goes to addToHistory, then
    // the adapter is rebuilt from loadHistory rather than from items.
    if (position < this.items.size()) {
      this.items.remove(position);
      RouteHistoryItem.addToHistory(this.owner, (RouteHistoryItem) item);
      this.owner.appSession.setHistoryUpdated(false);
      this.owner.historyList.setAdapter(this.owner.createHistoryAdapter(RouteHistoryItem.loadHistory(this.owner)));
    }
  }
}
