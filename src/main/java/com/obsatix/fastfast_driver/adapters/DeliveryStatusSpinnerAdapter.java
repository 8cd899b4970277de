/*
 * Shows DeliveryStatus names in a spinner, using the shared row_spinner_list_item layout for the
 * drop-down and row_spinner_selected_item for the closed view, both in the regular Roboto
 * typeface. The constructor keeps the caller's list by reference and also hands it to
 * ArrayAdapter, so getCount and getItem both read that same list.
 */
package com.obsatix.fastfast_driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.models.DeliveryStatus;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.ArrayList;

public class DeliveryStatusSpinnerAdapter extends ArrayAdapter<DeliveryStatus> {

    private final ArrayList<DeliveryStatus> items;
    private Context context;
    private View convertView;

    public DeliveryStatusSpinnerAdapter(Context context, ArrayList<DeliveryStatus> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row recycled by the spinner is reused and only refilled. A new row is inflated only
        // when none is passed in. The name is read before that, so a null entry in the list throws
        // before any view work is done.
        View v = this.convertView = convertView;
        String name = getItem(position).getName();

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_list_item, parent, false);

        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_list_item);
        nameTxtv.setTypeface(AppUtils.getRobotoRegular(context));

        nameTxtv.setText(name);

        return v;
    }

    @Override
    public DeliveryStatus getItem(int position) {
        return items.get(position);
    }

    /**
     * Builds the closed spinner's view in the same way as the drop-down, but with the
     * selected-item layout and its own text view id. That id must exist in
     * row_spinner_selected_item, or setTypeface throws.
     */
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.convertView = convertView;
        String name = getItem(position).getName();

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_selected_item, parent, false);


        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_selected_item);
        nameTxtv.setTypeface(AppUtils.getRobotoRegular(context));
        nameTxtv.setText(name);

        return v;
    }
}
