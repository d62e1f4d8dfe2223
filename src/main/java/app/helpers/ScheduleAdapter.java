/*
 * Supplies one grid cell per schedule entry, and zero cells for a null list. getView reuses a
 * recycled LinearLayout or builds a new cell with a bold days label over an hours label, then
 * fills both from the entry at that position.
 */
package app.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivik.objects.ScheduleEntry;

import java.util.List;

/**
 * Cells of a route's schedule grid, one per entry: the days in bold above the service hours. The
 * cells are built in code. A null list shows no cells.
 */
public class ScheduleAdapter extends BaseAdapter {

    private final Context context;
    private final List<ScheduleEntry> entries;

    public ScheduleAdapter(Context context, List<ScheduleEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public ScheduleEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so an id names the same entry only while the list stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // A recycled LinearLayout is taken to be a cell built below, with the days label at child
        // 0 and the hours label at child 1; the fill steps rely on that order.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = AdHelper.dpToPx(4, context);
            cell.setPadding(padding, padding, padding, padding);
            TextView days = new TextView(context);
            days.setTypeface(null, Typeface.BOLD);
            days.setGravity(Gravity.CENTER);
            cell.addView(days);
            TextView hours = new TextView(context);
            hours.setGravity(Gravity.CENTER);
            cell.addView(hours);
        }
        // Both texts are set on every call, reused cells included, so a recycled cell shows this
        // entry rather than the one it last held.
        ScheduleEntry entry = getItem(position);
        ((TextView) cell.getChildAt(0)).setText(entry.getDays());
        ((TextView) cell.getChildAt(1)).setText(entry.getHours());
        return cell;
    }
}
