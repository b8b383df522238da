/*
 * Receives HomeTagAdapter's clicks: a tag row triggers onHomeTagClick, and an app in a tag's
 * nested list triggers onAppClick.
 */
package com.norridor.nohelper.adapter;

import android.view.View;

import com.norridor.nohelper.entity.ListItem_App;
import com.norridor.nohelper.entity.ListItem_Home;

public interface HomeTagListener {

    public void onHomeTagClick(ListItem_Home item, View view, int position);

    public void onAppClick(ListItem_App item, int position);

}
