/*
 * Pages a caller-supplied list of fragments with matching tab titles; titles needs an entry for
 * every fragment position.
 */
package com.dalralia.call.widget.call.addmore.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] tt) {
        super(fm);
        this.fragments = fragmentList;
        this.titles=tt;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The fragment's hash serves as its id, and getItemPosition returns POSITION_NONE. Together
     * these let a list passed to setFragments show its new fragment instances once the caller
     * calls notifyDataSetChanged, which the setters do not do themselves.
     */
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
