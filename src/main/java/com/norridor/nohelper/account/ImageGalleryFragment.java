/*
 * A dialog that pages through image URLs in a ViewPager, with an icon indicator, and closes on any
 * item click. newInstance sets the list, layout and start index as plain fields. Only layoutId and
 * startIndex go into saved state, so after recreation the list starts empty. Each onCreate also
 * sends an analytics event.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norridor.nohelper.R;
import com.norridor.nohelper.dialog.TransparentDialogFragment;
import com.norridor.android.ui.pager.FragmentPageAdapter;
import com.tendcloud.tenddata.TCAgent;
import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryFragment extends TransparentDialogFragment implements
        ItemClickListener {

    protected ViewPager viewPager;
    protected List<String> imageUrls;
    protected FragmentPageAdapter imageAdapter;
    protected int layoutId;
    protected int startIndex = 0;
    protected IconPageIndicator pageIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Empty after recreation, since the list set by newInstance is not saved.
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }

        // The adapter wraps this same list object and reports item clicks to this fragment.
        imageAdapter = FragmentPageAdapter.create(
                getChildFragmentManager(), imageUrls, this,
                R.layout.fragment_image_full, R.drawable.pageindicator_icon);

        // Restored after the adapter is built, because only onCreateView uses these values.
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("kli");
            startIndex = savedInstanceState.getInt("ksi");
        }
        reportImageClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, null);
        viewPager = (ViewPager) view.findViewById(R.id.main_vp_pager);
        pageIndicator = (IconPageIndicator) view.findViewById(R.id.indicator);
        viewPager.setAdapter(imageAdapter);

        // The indicator is wired up only for two or more images and a startIndex inside the list.
        if (imageUrls.size() > 1 && startIndex < imageUrls.size()) {
            pageIndicator.setViewPager(viewPager, startIndex);
            pageIndicator.notifyDataSetChanged();
            // The indicator makes an icon per page of the wrap-around pager: keep one per image,
            // and mark the image of the page shown.
            final ViewGroup icons = (ViewGroup) pageIndicator.getChildAt(0);
            // For example, if the indicator made 300 icons for 3 images, removeViews(3, 297) keeps
            // icons 0 to 2.
            icons.removeViews(imageUrls.size(), icons.getChildCount() - imageUrls.size());
            pageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < icons.getChildCount(); i++) {
                        // Maps the pager position onto the remaining icons. For example, position
                        // 7 with 3 icons selects icon 1.
                        icons.getChildAt(i).setSelected(i == position % icons.getChildCount());
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (imageUrls != null) {
                // This clears the copy made in newInstance, not the caller's list.
                imageUrls.clear();
            }
            imageUrls = null;
            imageAdapter = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            if (viewPager != null) {
                // Detaching the adapter and listeners leaves the pager holding no reference to
                // them once the view is gone.
                viewPager.setAdapter(null);
                viewPager.setOnPageChangeListener(null);
            }
            if(pageIndicator != null) {
                pageIndicator.setOnPageChangeListener(null);
            }
            pageIndicator = null;
            viewPager = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(int position) {
        dismissAllowingStateLoss();
    }

    /**
     * The values are kept as fields, not arguments, and the list is copied so onDestroy can clear
     * it without touching the caller's list.
     */
    public static Fragment newInstance(List<String> imageUrls, int layoutId,
                                       int startIndex) {
        ImageGalleryFragment fragment = new ImageGalleryFragment();

        fragment.layoutId = layoutId;
        fragment.startIndex = startIndex;
        fragment.imageUrls = new ArrayList<String>(imageUrls);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("kli", layoutId);
        outState.putInt("ksi", startIndex);
    }

    private void reportImageClick() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_game),
                    getString(R.string.label_game_imgs_click));
        } catch (Throwable ex) {

        }
    }

}
