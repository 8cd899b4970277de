/*
 * Feeds a view pager the two wallet pages, cash out and top up, pairing the fixed tab titles with
 * the caller's fragments by position.
 */
package com.obsatix.fastfast_driver.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class WalletPagerAdapter extends FragmentStatePagerAdapter {

    final CharSequence[] titles = {"Cash out", "Top up"};

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public WalletPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * The count comes from titles, so the fragment list must hold at least two fragments in title
     * order, or getItem throws.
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
