/*
 * Checks that the numeric ids held in the StringIds and DrawableIds constant classes resolve, in
 * the app's packaged resources, to entries with the expected names. It runs on a plain
 * Application, so the app's own startup does not run.
 */
package com.norridor.nohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.share.sdk.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numeric ids that the code holds still name the resources that the app ships. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsKeepTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // The entry name shows the id points at the named resource; the string comparison shows
        // the share library's id and R's id give the same text.
        assertEquals("share_cancel", context.getResources().getResourceEntryName(StringIds.share_cancel));
        assertEquals(context.getString(R.string.share_cancel), context.getString(StringIds.share_cancel));
        assertEquals("ic_launcher", context.getResources().getResourceEntryName(DrawableIds.ic_launcher));
        // The library's drawable id must load a drawable with no theme.
        assertNotNull(context.getResources().getDrawable(com.share.sdk.DrawableIds.ic_launcher, null));
    }
}
