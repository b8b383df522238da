package com.norridor.nohelper.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.norridor.nohelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The two-button dialog shows its texts and hands each tap to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentDialogFragmentTest {

    @Test
    public void buttonsShowTheirTextsAndCallTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<View> taps = new ArrayList<>();
        ContentDialogFragment dialog = ContentDialogFragment.newInstance("删除账号", "确定要删除账号", "取消", "确定");
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.add(v);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "accounts");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("确定要删除账号", ((TextView) root.findViewById(R.id.tv_dialog_content_msg)).getText().toString());
        TextView negative = (TextView) root.findViewById(R.id.tv_dialog_content_action_negative);
        TextView positive = (TextView) root.findViewById(R.id.tv_dialog_content_action_positive);
        assertEquals("取消", negative.getText().toString());
        positive.performClick();
        negative.performClick();
        assertEquals(2, taps.size());
        assertSame(positive, taps.get(0));
        assertEquals(R.id.tv_dialog_content_action_negative, taps.get(1).getId());
    }
}
