package fr.brivoro.currency.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter holding the pages and their tab titles
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pages, in display order
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Page titles, at the same index as their page
     */
    private final List<String> titles = new ArrayList<>();

    /**
     * TabPagerAdapter constructor
     *
     * @param fm fragment manager
     */
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Add a page after the others. The caller notifies the data change.
     *
     * @param fragment page
     * @param title    tab title
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
