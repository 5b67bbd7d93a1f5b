/*
 * Supplies a ViewPager with fragments and titles from two parallel lists; addTab appends to both,
 * so index i in each list refers to the same tab. Both activities add every tab before passing the
 * adapter to the pager.
 */
package com.bralavo.schoolapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of a screen's pager: one fragment and its title each, in the order they are added.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public TabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count equals the title list's size too, because addTab is the only writer of either
        // list.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
