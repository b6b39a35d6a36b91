/*
 * Serves a ViewPager from a list of fragments and takes each page title from a parallel list at
 * the same index. Both lists are kept by reference, the page count comes from the fragments list
 * alone, and titles needs an entry for every fragment position.
 */
package com.torlavan.punch.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torlavan.punch.fragment.BaseFragmentExt;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragmentExt> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<BaseFragmentExt> fragments,List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
