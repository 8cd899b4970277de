/*
 * Feeds a view pager three delivery-status pages: the tab titles are fixed here, and the fragments
 * come from the caller and are matched to the titles by position.
 */
package com.obsatix.fastfast_driver.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class DeliveryStatusPagerAdapter extends FragmentStatePagerAdapter {

    final CharSequence[] titles = {"All", "Not collected", "Delivering"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public DeliveryStatusPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * The page count comes from titles and not from the fragment list, so the caller must pass at
     * least three fragments in title order, or getItem throws for the missing positions.
     */
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
