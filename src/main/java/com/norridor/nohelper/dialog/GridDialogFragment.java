/*
 * Shows a titled grid dialog whose cells come from an adapter the caller supplies. The title
 * travels in the arguments and is read back in onCreate. The adapter lives only in a field and is
 * handed to the MaxRowGridView when the view is built, so setAdapter must be called before the
 * dialog shows.
 */
package com.norridor.nohelper.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;

import net.android.common.widget.abslistview.MaxRowGridView;

/**
 * Grid对话框
 */
public class GridDialogFragment extends TransparentDialogFragment {

    /**
     * Argument key for the title, used by both newInstance and onCreate.
     */
    private static String titleKey = "dialog_title";
    private MaxRowGridView gridView;
    private BaseArrayAdapter adapter;
    private String title;

    public static GridDialogFragment newInstance(String title) {
        GridDialogFragment fragment = new GridDialogFragment();
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAdapter(BaseArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(titleKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialogfragment_grid, container, false);

        TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        titleView.setText(title);

        gridView = (MaxRowGridView) contentView.findViewById(R.id.gv_dialog_content);
        // A null adapter gives an empty grid, and setAdapter called after this point no longer
        // reaches the grid.
        gridView.setAdapter(adapter);
        return contentView;
    }
}
