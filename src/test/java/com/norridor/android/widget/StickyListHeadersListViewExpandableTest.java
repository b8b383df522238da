package com.norridor.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Rows under section headers; scrolls and header taps reach the listeners set on the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyListHeadersListViewExpandableTest {

    static class Sections extends BaseAdapter implements StickyListHeadersAdapter {
        final List<View> headers = new ArrayList<>();

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setText("row" + position);
            return row;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView header = new TextView(parent.getContext());
            header.setText(position < 2 ? "下载中" : "已下载");
            headers.add(header);
            return header;
        }

        @Override
        public long getHeaderId(int position) {
            return position < 2 ? 0 : 1;
        }
    }

    @Test
    public void scrollsAndHeaderTapsReachTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickyListHeadersListViewExpandable list = new StickyListHeadersListViewExpandable(activity, null);
        activity.setContentView(list);
        final List<Long> tapped = new ArrayList<>();
        final List<Integer> scrolled = new ArrayList<>();
        list.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean sticky) {
                tapped.add(headerId);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                scrolled.add(total);
            }
        });
        Sections sections = new Sections();
        list.setAdapter(sections);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, list.getCount());
        assertFalse(scrolled.isEmpty());
        View second = null;
        for (View header : sections.headers) {
            if ("已下载".equals(((TextView) header).getText().toString()) && header.getParent() != null) {
                second = header;
            }
        }
        second.performClick();
        assertEquals(1, tapped.size());
        assertEquals(Long.valueOf(1), tapped.get(0));
    }
}
