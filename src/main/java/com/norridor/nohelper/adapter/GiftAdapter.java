/*
 * Backs a sticky-header ListView with up to five consecutive sections: games from a Header_Gift,
 * then its today, tomorrow and coming gift lists, then the adapter's own gift items. setHeader
 * stores those lists and computes cumulative section ends. getHeaderId, getHeaderView, getView,
 * getGift and onClick each map a position to a section and an index by testing those ends in the
 * same order. The row count is recomputed only in notifyDataSetChanged, so that call must follow
 * setHeader or any change to the items.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.android.util2.DateUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;
import com.norridor.nohelper.entity.Header_Gift;
import com.norridor.nohelper.entity.ListItem_Game;
import com.norridor.nohelper.entity.ListItem_Gift;

import java.util.List;

public class GiftAdapter extends BaseArrayAdapter implements View.OnClickListener,
        StickyListHeadersAdapter {

    /**
     * Inflation and string lookups use the application context taken in the constructor, not the
     * context passed in.
     */
    private LayoutInflater appInflater;

    private Context appContext;

    /**
     * Receives a ListItem_Game or a ListItem_Gift, depending on which kind of row was clicked;
     * when it is null, clicks are dropped.
     */
    private ItemClickListener clickListener;

    /**
     * The ends are cumulative positions: games fill [0, gameCount), today [gameCount, todayEnd),
     * tomorrow [todayEnd, tomorrowEnd), coming [tomorrowEnd, comingEnd), and the plain items
     * [comingEnd, totalCount). For example, 2 games, 3 today, 1 tomorrow, no coming and 5 items
     * give ends 2, 5, 6, 6 and a total of 11.
     */
    private int lastPosition, gameCount, todayEnd, tomorrowEnd, comingEnd, totalCount;

    private List<ListItem_Game> games;

    /**
     * Any of these lists may be null; setHeader counts a null list as an empty section.
     */
    private List<ListItem_Gift> todayGifts, tomorrowGifts, comingGifts;

    private Header_Gift header;

    private int blueColor, greyColor, yellowColor;

    private String source;

    public GiftAdapter(Context context, List<ListItem_Gift> items, ItemClickListener clickListener, String source) {
        super(context, items);
        this.appContext = context.getApplicationContext();
        this.appInflater = LayoutInflater.from(this.appContext);
        this.clickListener = clickListener;

        Resources resources = this.appContext.getResources();
        blueColor = resources.getColor(R.color.main_blue);
        greyColor = resources.getColor(R.color.main_grey);
        yellowColor = resources.getColor(R.color.text_yellow);

        // Before a header is set, comingEnd is 0, so the count is just the plain items and every
        // position falls in the last section.
        comingEnd = 0;
        totalCount = this.items.size();
        this.source = source;
    }

    /**
     * 返回第一个不为0的分组边界，都为0时返回总数
     */
    private int computeBoundary() {
        // With no games and ends 3, 3, 5, this returns 3; when every end is 0 it falls through to
        // totalCount.
        if (gameCount != 0)
            return gameCount;
        if (todayEnd != 0)
            return todayEnd;
        if (tomorrowEnd != 0)
            return tomorrowEnd;
        if (comingEnd != 0)
            return comingEnd;
        return totalCount;
    }

    private void bindButton(TextView actionButton, final String buttonText, final boolean isEnable) {
        if (null != actionButton && null != buttonText) {
            // The background is chosen by comparing the button text with string resources. The dig
            // text gives orange, the get-out and waiting texts give grey, and the grab and order
            // texts give blue.
            if (buttonText.equals(appContext.getString(R.string.action_dig_number)))
                actionButton.setBackgroundResource(R.drawable.selector_btn_orange);
            else if (buttonText.equals(appContext.getString(R.string.action_get_out))
                    || buttonText.equals(appContext.getString(R.string.action_wait_number))
                    || buttonText.equals(appContext.getString(R.string.action_wait_dig_number))
                    || buttonText.equals(appContext.getString(R.string.action_wait_number))) {
                actionButton.setBackgroundResource(R.drawable.selector_btn_grey);
            } else if (buttonText.equals(appContext.getString(R.string.action_grab_number))
                    || buttonText.equals(appContext.getString(R.string.action_get_order))) {
                actionButton.setBackgroundResource(R.drawable.selector_btn_blue);
            }
        }
        actionButton.setText(buttonText);

        // Clickable and enabled always change together; game rows always pass true.
        actionButton.setClickable(isEnable);
        actionButton.setEnabled(isEnable);
    }

    private boolean isTopRow(int pos) {
        // True for position 0 and for each section start. An empty section's start equals the next
        // section's start, so the row marked is the first row that actually exists. With ends 2,
        // 5, 6, 6 the top rows are 0, 2, 5 and 6.
        return (pos == 0) || (pos == gameCount) || (pos == todayEnd) || (pos == tomorrowEnd) || (pos == comingEnd);
    }

    private boolean isBottomRow(int pos) {
        // True for the row just before each end and for the last row overall. With ends 2, 5, 6, 6
        // and 11 rows, the bottom rows are 1, 4, 5 and 10; row 5 still gets the top background
        // because getView tests isTopRow first.
        return (pos == gameCount - 1) || (pos == todayEnd - 1) || (pos == tomorrowEnd - 1)
                || (pos == comingEnd - 1) || (pos == totalCount - 1);
    }

    /**
     * The gift of a row past the games, found the way getView finds it.
     */
    public ListItem_Gift getGift(int position) {
        // The position must be at or past gameCount. With ends 2, 5, 6, 6, position 3 gives today
        // index 1 and position 7 gives item index 1.
        if (position < todayEnd)
            return todayGifts.get(position - gameCount);
        if (position < tomorrowEnd)
            return tomorrowGifts.get(position - todayEnd);
        if (position < comingEnd)
            return comingGifts.get(position - tomorrowEnd);
        return (ListItem_Gift) items.get(position - comingEnd);
    }

    public void setHeader(Header_Gift header) {
        this.header = header;
        // The ends are cleared before reading, so a null header leaves the today, tomorrow and
        // coming sections empty.
        todayEnd = tomorrowEnd = comingEnd = 0;
        // 刷新header个数
        try {
            if (this.header != null) {
                todayGifts = this.header.getToday();
                tomorrowGifts = this.header.getTomorrow();
                comingGifts = this.header.getComing();
                games = this.header.getGame();
                gameCount = (null == games ? 0 : games.size());
                // Each end adds its list's size to the previous end, so the ends never decrease,
                // and an empty list repeats the previous value.
                todayEnd = gameCount + (null == todayGifts ? 0 : todayGifts.size());
                tomorrowEnd = todayEnd + (null == tomorrowGifts ? 0 : tomorrowGifts.size());
                comingEnd = tomorrowEnd + (null == comingGifts ? 0 : comingGifts.size());
                lastPosition = computeBoundary();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public long getHeaderId(int position) {
        // Each section gets one id from 0 to 4, and the sticky-header list draws one header over
        // each run of consecutive rows that share an id.
        if (position < gameCount)
            return 0;
        if (position < todayEnd)
            return 1;
        if (position < tomorrowEnd)
            return 2;
        if (position < comingEnd)
            return 3;
        return 4;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderHolder holder;

        if (convertView == null) {
            convertView = appInflater.inflate(R.layout.header_list_section_common, parent, false);
            holder = new HeaderHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.header_image);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // The label uses the same ranges as getHeaderId, so each header id always shows one image.
        if (position < gameCount)
            holder.icon.setImageResource(R.drawable.ic_label_gift_mygame);
        else if (position < todayEnd)
            holder.icon.setImageResource(R.drawable.ic_label_gift_today);
        else if (position < tomorrowEnd)
            holder.icon.setImageResource(R.drawable.ic_label_gift_tomorrow);
        else if (position < comingEnd) {
            holder.icon.setImageResource(R.drawable.ic_label_gift_coming);
        } else {
            holder.icon.setImageResource(R.drawable.ic_label_gift_past);
        }

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so an attached AdapterView never switches to its empty view, even with no
        // rows.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // The two types match the 0 for games and 1 for gifts from getItemViewType, so game and
        // gift rows are recycled in separate pools even though both inflate the same layout.
        return 2;
    }

    @Override
    public void clearItems() {
        if (items != null) {
            // Only the plain items are cleared. The header sections stay, and totalCount keeps its
            // old value until notifyDataSetChanged runs.
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        // Game rows come from the header's game list, and every other row goes through getGift.
        return position < gameCount ? games.get(position) : getGift(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < gameCount) {
            return 0;
        } else if (position < todayEnd) {
            return 1;
        } else if (position < tomorrowEnd) {
            return 1;
        } else if (position < comingEnd) {
            return 1;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GiftItemHolder holder;

        if (convertView == null) {

            // Both view types inflate this layout, so one holder class serves game rows and gift
            // rows.
            convertView = appInflater.inflate(R.layout.listitem_gift, parent, false);
            holder = new GiftItemHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.line1Tv);
            holder.subtitle = (TextView) convertView.findViewById(R.id.line2Tv);
            holder.progressText = (TextView) convertView.findViewById(R.id.progressText);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.actionButton = (TextView) convertView.findViewById(R.id.item_btn_action);
            holder.contentLayout = convertView.findViewById(R.id.layout_content);

            convertView.setTag(holder);

        } else {
            holder = (GiftItemHolder) convertView.getTag();
        }

        String icon;
        boolean isGame = (getItemViewType(position) == 0);

        if (isGame) {

            // Games come first, so a game row's position is also its index in games.
            final ListItem_Game game = games.get(position);
            icon = game.getIcon();
            loadImage(holder.icon, icon, R.drawable.ic_loading);
            loadImage(icon, holder.icon);
            holder.title.setText(game.getName());
            holder.subtitle.setText(appContext.getString(R.string.text_game_info, game.getType(),
                    game.getApkSize(), game.getTestType()));
            holder.progressText
                    .setText(appContext.getString(R.string.text_gift_count, game.getAmount()));
            holder.progressText.setTextColor(greyColor);
            holder.progressBar.setVisibility(View.GONE);
            bindButton(holder.actionButton, appContext.getString(R.string.action_get_order), true);

        } else {

            ListItem_Gift item;

            if (position < todayEnd) {
                item = todayGifts.get(position - gameCount);
            } else if (position < tomorrowEnd) {
                item = tomorrowGifts.get(position - todayEnd);
            } else if (position < comingEnd) {
                item = comingGifts.get(position - tomorrowEnd);
            } else {
                item = (ListItem_Gift) items.get(position - comingEnd);
            }

            icon = item.getIcon();
            loadImage(holder.icon, icon, R.drawable.ic_loading);
            loadImage(icon, holder.icon);
            holder.title.setText(item.getName());
            if (item.isRecommend()) {
                // The drawable is cleared in the other branch because a recycled row may have
                // shown a recommended gift.
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_recommend, 0);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (item.isDigEnable()) {

                String dig = String.valueOf(item.getTaken());
                String text = appContext.getString(R.string.text_dig_times, dig);
                SpannableString spannable = new SpannableString(text);
                // The highlight covers as many characters as the digits of the count, starting at
                // offset 2 of the formatted text. A taken count of 15 gives "15" and a span from 2
                // to 4.
                int start = 2;
                int end = start + dig.length();
                spannable.setSpan(new ForegroundColorSpan(yellowColor), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.subtitle.setText(spannable);

                holder.progressText.setText(appContext.getString(R.string.text_gift_description,
                        item.getDescription()));
                holder.progressText.setTextColor(greyColor);
                holder.progressBar.setVisibility(View.GONE);

            } else {
                // The long literal makes the multiplication use long arithmetic, so an int getTime
                // value cannot overflow before it is formatted.
                holder.subtitle.setText(appContext.getString(R.string.text_open_time,
                        DateUtils.formatSmartTime(item.getTime() * 1000L)));

                int percent = item.getGiftPercentage();
                holder.progressText.setText(appContext.getString(R.string.text_left_gift, percent));
                // Only timed gifts show the progress bar. Game and dig rows hide it, so a recycled
                // row never keeps a stale bar.
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(percent);

                // A percentage of 0 gets grey text; any other value gets blue.
                if (percent == 0) {
                    holder.progressText.setTextColor(greyColor);
                } else {
                    holder.progressText.setTextColor(blueColor);
                }
            }

            bindButton(holder.actionButton, item.getBtnText(), item.isBtnEnabled());

        }

        int count = getCount();
        // Each row gets a top, bottom or middle frame from its place in its section, and the top
        // check wins when a row is both first and last.
        if (isTopRow(position)) {
            holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_top);
        } else if (isBottomRow(position)) {
            holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_bottom);
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_middle_line_bottom);
        }

        // When the whole list has exactly one row, the full frame replaces the section background.
        if (count == 1) {
            holder.contentLayout.setBackgroundResource(R.drawable.selector_bg_frame_all);
        }

        // The action button and the whole row both store the position under the same key and send
        // clicks to onClick. onClick then resolves the item again from the section ends that are
        // current when the click happens.
        holder.actionButton.setTag(-978637, position);
        holder.actionButton.setOnClickListener(this);

        convertView.setTag(-978637, position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // The header rows, comingEnd in total, are added to the plain item count. setHeader never
        // updates totalCount itself, so this call is what brings getCount in line with a new
        // header.
        totalCount = items.size() + comingEnd;
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        try {

            final Object object = v.getTag(-978637);
            if (null != object && object instanceof Integer) {

                int position = (Integer) object;

                // The row kind and its item are resolved with the same ranges getView uses; errors
                // during lookup or inside the callback are caught and dropped.
                boolean isGame = (getItemViewType(position) == 0);

                if (isGame) {
                    ListItem_Game item = games.get(position);
                    if (clickListener != null) {
                        clickListener.onItemClick(item, v, position);
                    }

                } else {
                    ListItem_Gift gift;
                    if (position < todayEnd) {
                        gift = todayGifts.get(position - gameCount);
                    } else if (position < tomorrowEnd) {
                        gift = tomorrowGifts.get(position - todayEnd);
                    } else if (position < comingEnd) {
                        gift = comingGifts.get(position - tomorrowEnd);
                    } else {
                        gift = (ListItem_Gift) items.get(position - comingEnd);
                    }
                    if (clickListener != null) {
                        clickListener.onItemClick(gift, v, position);
                    }
                }
            }
        } catch (Throwable e) {

        }

    }

}
