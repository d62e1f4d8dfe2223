/*
 * List adapter that shows each Transport as a row with an icon and a name, both drawn in that
 * transport's color, reading from the list instance it was given.
 */
package com.ixrivik.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

class TransportAdapter extends BaseAdapter {
    private ArrayList<Transport> items;
    LayoutInflater inflater;
    private Context context;

    public TransportAdapter(Context context, ArrayList<Transport> items) {
        super();
        this.context = context;
        this.items = items;
        // The inflater is fetched once and reused for every row.
        inflater =  (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is only refilled, and inflating with a null parent ignores the row root's
        // layout params.
        if(view==null){
            view = inflater.inflate(LayoutRes.transport_item, null);
        }
        ImageView img = (ImageView)view.findViewById(ViewIds.imgTransport);
        // getLineNumber is used as a drawable resource id.
        img.setImageResource(items.get(position).getLineNumber());
        img.setColorFilter(items.get(position).getColor());
        TextView text = (TextView)view.findViewById(ViewIds.tvTransport);
        text.setText(items.get(position).getName());
        text.setTextColor(items.get(position).getColor());
        return view;
    }
}
