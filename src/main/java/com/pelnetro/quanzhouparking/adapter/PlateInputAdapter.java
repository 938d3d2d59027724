/*
 * Shows a fixed string array as grid or list cells, one TextView per entry, with views recycled
 * through a tagged ViewHolder.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

public class PlateInputAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used by index in getCount, getItem and getView; its length is the item count.
     */
    private String data[];

    public PlateInputAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.length;
    }
    /**
     * Returns the entry itself, so a click handler can read the chosen text straight from the
     * adapter.
     */
    @Override
    public String getItem(int position) {
        return data[position];
    }


    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and looked up; a recycled cell gets its holder back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plate_input, null);
            holder.tvPlaterInput = (TextView) convertView.findViewById(R.id.tv_plate_input);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on each call, so a recycled cell always shows its new position's entry.
        holder.tvPlaterInput.setText(data[position]);
        return convertView;
    }

    private class ViewHolder {
        private TextView tvPlaterInput;

    }
}
