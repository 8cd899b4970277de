/*
 * Shows one parcel image filling the screen, built in code as an ImageView centred in a
 * RelativeLayout. The image comes from newInstance, is saved under a fixed key in
 * onSaveInstanceState and read back in onCreate, so it survives re-creation. Its string is loaded
 * through Glide when it contains "http" and decoded as Base64 otherwise.
 */
package com.obsatix.fastfast_driver.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppUtils;

public final class FullScreenImageFragment extends Fragment {

    private Booking.ParcelImage parcelImage;

    /**
     * The empty constructor lets the system re-create the fragment; parcelImage then comes only
     * from the saved state.
     */
    public FullScreenImageFragment() {
    }

    public static FullScreenImageFragment newInstance(Booking.ParcelImage parcelImage) {
        final FullScreenImageFragment f = new FullScreenImageFragment();
        // Set directly rather than through arguments, so onSaveInstanceState is what carries it
        // across re-creation.
        f.parcelImage = parcelImage;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new DriverPrefs(getActivity());

// 1. Create RelativeLayout
        RelativeLayout layout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER);

// 2. Add ImageView to RelativeLayout
        ImageView imageView = new ImageView(getActivity());
        RelativeLayout.LayoutParams imageLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageLayoutParams);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Setting a listener, even an empty one, makes the image clickable, so taps land on it.
        imageView.setOnClickListener(view -> {

        });

        layout.addView(imageView);

        // parcelImage and its string must be non-null here; the "http" test ignores letter case.
        if (parcelImage.getParcel_image().toLowerCase().contains("http")) {
            Glide.with(getActivity())
                    .load(parcelImage.getParcel_image())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(imageView);
        } else {
            Bitmap bitmap = AppUtils.decodeBase64Bitmap(parcelImage.getParcel_image());
            // When decoding returns null, the view stays empty.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a re-created fragment has saved state; a new one keeps the image given to
        // newInstance.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("FullScreenImageFragment:Image")) {
            parcelImage = (Booking.ParcelImage) savedInstanceState.getSerializable("FullScreenImageFragment:Image");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("FullScreenImageFragment:Image", parcelImage);
    }
}
