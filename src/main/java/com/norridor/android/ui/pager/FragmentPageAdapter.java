/*
 * Gives a pager a fixed run of 200 pages whenever at least one URL exists, and none when the list
 * is empty. Each page is a new ImageFragment for the URL at the page position modulo the URL
 * count. Every fragment gets the same listener and layout id that were passed at construction. The
 * icon id is what the pager indicator asks for through IconPagerAdapter.
 */
package com.norridor.android.ui.pager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.norridor.nohelper.account.ImageFragment;
import com.norridor.nohelper.account.ItemClickListener;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * Pages of ImageFragment, one for each URL in imageUrls, repeated so that swiping continues past the
 * last URL.
 */
public class FragmentPageAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    /**
     * The caller's list, held by reference. getCount and getItem read its current size on every
     * call.
     */
    private List<String> imageUrls;
    private ItemClickListener listener;
    private int layoutId;
    private int iconResId;

    public FragmentPageAdapter(FragmentManager fm,
                               List<String> imageUrls,
                               ItemClickListener listener,
                               int layoutId,
                              int iconResId) {
        super(fm);
        this.listener = listener;
        this.imageUrls = imageUrls;
        this.iconResId = iconResId;
        this.layoutId = layoutId;
    }

    public static FragmentPageAdapter create(FragmentManager fm,
                                      List<String> imageUrls,
                                      ItemClickListener listener,
                                      int layoutId,
                                      int iconResId) {
        return new FragmentPageAdapter(fm, imageUrls, listener, layoutId, iconResId);
    }

    /**
     * Number of distinct URLs, as opposed to the page count that getCount reports.
     */
    public int getUrlCount() {
        return imageUrls.size();
    }

    @Override
    public int getIconResId(int position) {
        // Every page reports the same icon, whatever its position.
        return iconResId;
    }

    @Override
    public int getCount() {
        int count = getUrlCount();
        // Zero URLs gives zero pages. Any other size gives 200 pages, so 3 URLs still yield 200
        // pages.
        return count == 0 ? 0 : 200;
    }

    @Override
    public Fragment getItem(int position) {
        int count = getUrlCount();
        // Wraps the page position onto the list: with 3 URLs, position 7 maps to 7 % 3 = 1. The
        // zero check keeps the modulo from dividing by zero.
        int index = count == 0 ? 0 : position % count;
        String url = imageUrls.get(index);
        // The fragment gets the wrapped index, not the page position, so the listener sees the
        // URL's place in the list.
        return ImageFragment.newInstance(url, index, layoutId, listener);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }
}
