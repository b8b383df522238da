package com.malinskiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.nohelper.adapter.recycler.base.BaseRecyclerAdapter;
import com.norridor.nohelper.adapter.recycler.base.HeaderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A header-aware list in SuperRecyclerView: rows after the header, more asked at the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperRecyclerViewTest {

    static class Rows extends BaseRecyclerAdapter<String> {
        Rows(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public int getDataViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(context)) {
            };
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }

    @Test
    public void rowsFollowTheHeaderAndTheEndAsksForMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperRecyclerView list = new SuperRecyclerView(activity);
        activity.setContentView(list);
        list.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        final List<Integer> asked = new ArrayList<>();
        list.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPosition) {
                asked.add(numberOfItems);
            }
        }, 1);
        Rows rows = new Rows(activity, new ArrayList<>(Arrays.asList("a", "b")));
        View header = new TextView(activity);
        rows.addHeader(new HeaderItem(-1, header));
        list.setAdapter(rows);
        list.getSwipeRefreshLayout().setRefreshing(true);
        rows.items.add("c");
        rows.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, list.getProgressView().getVisibility());
        assertFalse(list.getSwipeRefreshLayout().isRefreshing());
        RecyclerView recycler = list.getRecyclerView();
        assertSame(header, recycler.getChildAt(0));
        assertEquals("a", ((TextView) recycler.getChildAt(1)).getText().toString());
        assertEquals(4, recycler.getChildCount());
        assertEquals(Arrays.asList(4), asked.subList(0, 1));
    }
}
