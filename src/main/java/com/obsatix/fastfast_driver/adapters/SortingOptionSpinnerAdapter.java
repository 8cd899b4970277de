/*
 * Shows SortingOption names in a spinner using its own sorting-option row layouts, with the
 * regular Roboto typeface for both the drop-down and the closed view. The caller's list is kept by
 * reference and also handed to ArrayAdapter, so getCount and getItem read that list directly.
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
import com.obsatix.fastfast_driver.models.SortingOption;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.List;

public class SortingOptionSpinnerAdapter extends ArrayAdapter<SortingOption> {

    private final List<SortingOption> sortingOptions;
    private Context context;
    private View convertView;

    public SortingOptionSpinnerAdapter(Context context, List<SortingOption> sortingOptions) {
        super(context, android.R.layout.simple_list_item_1, sortingOptions);
        this.context = context;
        this.sortingOptions = sortingOptions;
    }

    @Override
    public int getCount() {
        return sortingOptions.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row recycled by the spinner is reused, and the sorting-option drop-down layout is
        // inflated only when none is passed in. The text and typeface are set again on every call.
        View v = this.convertView = convertView;
        SortingOption sortingOption = getItem(position);

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_list_item_sorting_option, parent, false);

        // The sorting-option drop-down layout must use the shared row_spinner_list_item id for its
        // text view, since that is the id looked up here. Otherwise setTypeface throws on a null
        // view.
        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_list_item);
        nameTxtv.setTypeface(AppUtils.getRobotoRegular(context));

        nameTxtv.setText(sortingOption.getName());


        return v;
    }

    @Override
    public SortingOption getItem(int position) {
        return sortingOptions.get(position);
    }

    /**
     * Builds the closed spinner's view with the same steps as the drop-down, using the
     * sorting-option selected layout. That layout must contain a text view with the shared
     * row_spinner_selected_item id.
     */
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.convertView = convertView;
        SortingOption sortingOption = getItem(position);

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_selected_item_sorting_option, parent, false);

        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_selected_item);
        nameTxtv.setTypeface(AppUtils.getRobotoRegular(context));
        nameTxtv.setText(sortingOption.getName());

        return v;
    }
}
