/*
 * Fills a spinner with bank names, using the vehicle-type row layouts with the light Roboto
 * typeface from AppUtils for both the closed spinner and its drop-down list. The list passed to
 * the constructor is kept by reference and also handed to ArrayAdapter, so getCount and getItem
 * read it directly. indexOfBank maps a Bank back to its row so a caller can preselect it.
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
import com.obsatix.fastfast_driver.models.Bank;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.ArrayList;

public class BankSpinnerAdapter extends ArrayAdapter<Bank> {

    private final ArrayList<Bank> banks;
    private Context context;
    private View convertView;

    public BankSpinnerAdapter(Context context, ArrayList<Bank> banks) {
        super(context, android.R.layout.simple_list_item_1, banks);
        this.context = context;
        this.banks = banks;
    }

    /**
     * Compares getId values instead of object identity, so a Bank built from other data still
     * finds its row. When no id matches, or the list is empty, it returns 0, which is also the
     * result of a real match in the first row.
     */
    public int indexOfBank(Bank bank) {
        for (int i = 0; i < banks.size(); i++)
            if (banks.get(i).getId() == bank.getId())
                return i;
        return 0;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row recycled by the spinner is reused as is, and a new one is inflated only when none
        // is passed in, so the typeface and text are set again on every call.
        View v = this.convertView = convertView;
        Bank dropdownState = getItem(position);

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_list_item_vehicle_type, parent, false);

        // The vehicle-type drop-down layout must contain a TextView with id row_spinner_list_item,
        // or findViewById returns null and the next line throws.
        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_list_item);
        nameTxtv.setTypeface(AppUtils.getRobotoLightTypeface(context));

        nameTxtv.setText(dropdownState.getName());


        return v;
    }

    @Override
    public Bank getItem(int position) {
        return banks.get(position);
    }

    /**
     * Builds the closed spinner's view in the same way as the drop-down, but with the
     * selected-item layout and the row_spinner_selected_item text view id.
     */
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.convertView = convertView;
        Bank dropdownState = getItem(position);

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_selected_item_vehicle_type, parent, false);
        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_selected_item);
        nameTxtv.setTypeface(AppUtils.getRobotoLightTypeface(context));
        nameTxtv.setText(dropdownState.getName());

        return v;
    }
}
