/*
 * Pager adapter over a list of fragments kept in the order they were added; the page count is the
 * list size, and page n is the n-th fragment added.
 */
package com.torteren.secondmoveliveproject.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页房间分类的 ViewPager 适配器：逐个 addFragment，再 notifyDataSetChanged
 */
public class BottomHomeOneAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public BottomHomeOneAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This does not notify the pager, so callers add every fragment and then call
     * notifyDataSetChanged once.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
