/*
 * Shows vehicle type names in a spinner using the vehicle-type row layouts with the light Roboto
 * typeface from AppUtils. The caller's list is kept by reference and also passed to ArrayAdapter,
 * so getCount and getItem read the same list, and each row shows getVehicle_type_name.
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
import com.obsatix.fastfast_driver.models.VehicleType;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.List;

public class VehicleTypeSpinnerAdapter extends ArrayAdapter<VehicleType> {

    private final List<VehicleType> vehicleTypes;
    private Context context;
    private View convertView;

    public VehicleTypeSpinnerAdapter(Context context, List<VehicleType> vehicleTypes) {
        super(context, android.R.layout.simple_list_item_1, vehicleTypes);
        this.context = context;
        this.vehicleTypes = vehicleTypes;
    }

    @Override
    public int getCount() {
        return vehicleTypes.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row recycled by the spinner is reused as is, and a new drop-down row is inflated only
        // when none is passed in. Typeface and name are applied on every call, so a reused row is
        // fully refreshed.
        View v = this.convertView = convertView;
        VehicleType vehicleType = getItem(position);

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_list_item_vehicle_type, parent, false);

        // The vehicle-type drop-down layout must contain a TextView with the shared
        // row_spinner_list_item id, or the next line throws on a null view.
        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_list_item);
        nameTxtv.setTypeface(AppUtils.getRobotoLightTypeface(context));

        nameTxtv.setText(vehicleType.getVehicle_type_name());


        return v;
    }

    @Override
    public VehicleType getItem(int position) {
        return vehicleTypes.get(position);
    }

    /**
     * Builds the closed spinner's view in the same way, but with the vehicle-type selected layout
     * and its row_spinner_selected_item text view. A null entry at this position throws when the
     * name is read.
     */
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.convertView = convertView;
        VehicleType vehicleType = getItem(position);

        if (null == v)
            v = inflater.inflate(R.layout.row_spinner_selected_item_vehicle_type, parent, false);
        TextView nameTxtv = (TextView) v.findViewById(R.id.row_spinner_selected_item);
        nameTxtv.setTypeface(AppUtils.getRobotoLightTypeface(context));
        nameTxtv.setText(vehicleType.getVehicle_type_name());

        return v;
    }
}
