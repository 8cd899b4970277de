/*
 * Pages through a booking's parcel images. Each entry becomes a FullScreenImageFragment, and the
 * entry's image string also serves as its page title.
 */
package com.obsatix.fastfast_driver.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obsatix.fastfast_driver.fragments.FullScreenImageFragment;
import com.obsatix.fastfast_driver.models.Booking;

import java.util.List;

public class ParcelImagePagerAdapter extends FragmentPagerAdapter {

    private List<Booking.ParcelImage> parcelImages;

    public ParcelImagePagerAdapter(FragmentManager fm, List<Booking.ParcelImage> parcelImages) {
        super(fm);
        this.parcelImages = parcelImages;
    }

    @Override
    public int getCount() {
        return parcelImages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return parcelImages.get(position).getParcel_image();
    }

    /**
     * The modulo maps any position back into the list: with 3 images, position 4 would give index
     * 1. getCount already limits positions to 0 through size - 1, and an empty list yields a count
     * of zero.
     */
    @Override
    public Fragment getItem(int position) {
        return FullScreenImageFragment.newInstance(parcelImages.get(position % parcelImages.size()));
    }

}
