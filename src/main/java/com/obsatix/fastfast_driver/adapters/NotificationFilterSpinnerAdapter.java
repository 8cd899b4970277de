/*
 * Shows CustomNotificationFilter names in a spinner, using the shared row_spinner_list_item layout
 * for the drop-down and row_spinner_selected_item for the closed view, both in the regular Roboto
 * typeface. The constructor keeps the caller's list by reference and also passes it to
 * ArrayAdapter, so getCount and getItem read the same list.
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
import com.obsatix.fastfast_driver.models.CustomNotificationFilter;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.ArrayList;

public class NotificationFilterSpinnerAdapter extends ArrayAdapter<CustomNotificationFilter> {

    private final ArrayList<CustomNotificationFilter> filters;
    private Context context;
    private View convertView;

    public NotificationFilterSpinnerAdapter(Context context, ArrayList<CustomNotificationFilter> filters) {
        super(context, android.R.layout.simple_list_item_1, filters);
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row recycled by the spinner is reused and refilled, and a new one is inflated only
        // when none is passed in. The typeface and name are applied on every call, so recycled
        // rows show the current filter.
        View v = this.convertView = convertView;
        CustomNotificationFilter dropdownState = getItem(position);

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_list_item, parent, false);

        // The layout must hold a TextView with this id, otherwise findViewById returns null and
        // setTypeface throws.
        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_list_item);
        nameTxtv.setTypeface(AppUtils.getRobotoRegular(context));

        nameTxtv.setText(dropdownState.getName());


        return v;
    }

    @Override
    public CustomNotificationFilter getItem(int position) {
        return filters.get(position);
    }

    /**
     * Builds the closed spinner's view in the same way, except that it uses the selected-item
     * layout and its row_spinner_selected_item text view. A null filter at this position throws
     * when getName is called.
     */
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.convertView = convertView;
        CustomNotificationFilter dropdownState = getItem(position);

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_selected_item, parent, false);


        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_selected_item);
        nameTxtv.setTypeface(AppUtils.getRobotoRegular(context));
        nameTxtv.setText(dropdownState.getName());

        return v;
    }
}
