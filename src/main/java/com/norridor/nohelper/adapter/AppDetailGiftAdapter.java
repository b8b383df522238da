/*
 * Sticky-header adapter for an app's gift page that lays out up to five sections in one position
 * space: the user's games; today's, tomorrow's and coming gifts from an AppDetailHeader; then past
 * gifts from the inherited items list. setHeader computes cumulative section ends, and
 * notifyDataSetChanged folds them into the count. getHeaderId, getHeaderView, getView, getGift and
 * onClick all map a position to its section by comparing it against those ends in the same order.
 * Call setHeader before notifyDataSetChanged so the count and the ends agree. Row and button
 * clicks carry their position in a view tag and are reported to the ItemClickListener with the
 * matching game or gift.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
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
import com.norridor.nohelper.entity.AppDetailHeader;
import com.norridor.nohelper.entity.ListItem_Game;
import com.norridor.nohelper.entity.ListItem_Gift;

import java.util.List;

/**
 * 今日、次日、未来礼包adapter
 */
public class AppDetailGiftAdapter extends BaseArrayAdapter implements View.OnClickListener,
		StickyListHeadersAdapter {
	/**
	 * Same key value as DownloadListAdapter.TAG_POSITION; it holds the row position for onClick.
	 */
	private static final int TAG_POSITION = -978637;

	private Context context;
	private LayoutInflater inflater;
	private int blueColor;
	private int greyColor;
	private int yellowColor;
	/**
	 * May be null; onClick checks it before each call.
	 */
	private ItemClickListener listener;
	/**
	 * setHeader reads the three gift lists from it into the fields below; after that only its null
	 * check matters.
	 */
	private AppDetailHeader header;
	/**
	 * A section list may be null when the header has none; its end then equals the previous end,
	 * so no position indexes it.
	 */
	private List<ListItem_Gift> todayGifts;
	private List<ListItem_Gift> tomorrowGifts;
	private List<ListItem_Gift> comingGifts;
	/**
	 * When null, setHeader counts zero games and no position falls in the games section.
	 */
	private List<ListItem_Game> myGames;
	/**
	 * Cumulative exclusive ends: my games, today, tomorrow, coming, then past gifts from items.
	 * For example, 2 games, 3 today, 0 tomorrow and 4 coming give 2, 5, 5 and 9. Position 9 reads
	 * items index 0.
	 */
	private int myGameEnd;
	private int todayEnd;
	private int tomorrowEnd;
	private int comingEnd;
	/**
	 * getCount returns this value. It only includes header sections after notifyDataSetChanged
	 * runs.
	 */
	private int totalCount;
	private String tag;
	private int visibleCount;

	public AppDetailGiftAdapter(Context context, List<ListItem_Gift> data, ItemClickListener listener,
			String adapterTag) {
		super(context, data);
		// Keeps the application context rather than the one passed in, so the adapter holds no
		// activity reference; strings, colors and the inflater all come from it.
		this.context = context.getApplicationContext();
		this.inflater = LayoutInflater.from(this.context);
		this.listener = listener;
		// Colors are resolved once here rather than for each row.
		blueColor = this.context.getResources().getColor(R.color.main_blue);
		greyColor = this.context.getResources().getColor(R.color.main_grey);
		yellowColor = this.context.getResources().getColor(R.color.text_yellow);
		// comingEnd is the offset into items for past gifts, so 0 makes position 0 read items
		// index 0 until setHeader runs.
		comingEnd = 0;
		// Until notifyDataSetChanged runs, the count covers only the past gifts.
		totalCount = this.items.size();
		tag = adapterTag;
	}

	/**
	 * Returns the first nonzero section end, falling back to totalCount. With myGameEnd 0 and
	 * todayEnd 3 it returns 3.
	 */
	private int computeSectionEnd() {
		return myGameEnd != 0 ? myGameEnd : (todayEnd != 0 ? todayEnd : (tomorrowEnd != 0 ? tomorrowEnd
				: (comingEnd != 0 ? comingEnd : totalCount)));
	}

	/**
	 * The background is chosen by exact match against localized action labels. A label that
	 * matches none keeps the recycled button's background.
	 */
	private void bindButton(TextView button, String label, boolean enabled) {
		if (button != null && label != null) {
			// Labels are compared against this context's string resources, so a label must match
			// the resource text exactly to get a background.
			if (label.equals(context.getString(R.string.action_dig_number))) {
				button.setBackgroundResource(R.drawable.selector_btn_orange);
			} else if (label.equals(context.getString(R.string.action_get_out))
					|| label.equals(context.getString(R.string.action_wait_number))
					|| label.equals(context.getString(R.string.action_wait_dig_number))
					|| label.equals(context.getString(R.string.action_wait_number))) {
				button.setBackgroundResource(R.drawable.selector_btn_grey);
			} else if (label.equals(context.getString(R.string.action_grab_number))
					|| label.equals(context.getString(R.string.action_get_order))) {
				button.setBackgroundResource(R.drawable.selector_btn_blue);
			}
		}
		// Text, clickability and enabled state are set for every label, including one that matched
		// no background.
		button.setText(label);
		button.setClickable(enabled);
		button.setEnabled(enabled);
	}

	/**
	 * Empty sections share an end with the one before, so the duplicate checks overlap.
	 */
	private boolean isSectionStart(int position) {
		return position == 0 || position == myGameEnd || position == todayEnd
				|| position == tomorrowEnd || position == comingEnd;
	}

	/**
	 * The row just before each section end, plus the last row overall, qualifies. With ends 0, 3,
	 * 3 and 5 and a total of 8, rows 2, 4 and 7 match; the -1 from an empty games section never
	 * matches a real row.
	 */
	private boolean isSectionEnd(int position) {
		return position == myGameEnd - 1 || position == todayEnd - 1 || position == tomorrowEnd - 1
				|| position == comingEnd - 1 || position == totalCount - 1;
	}

	/**
	 * The gift of a row past my games, found the way getView finds it.
	 */
	public ListItem_Gift getGift(int position) {
		// Expects a position at or past myGameEnd; below it, position - myGameEnd is negative and
		// get throws.
		if (position < todayEnd) {
			return todayGifts.get(position - myGameEnd);
		} else if (position < tomorrowEnd) {
			return tomorrowGifts.get(position - todayEnd);
		} else if (position < comingEnd) {
			return comingGifts.get(position - tomorrowEnd);
		}
		// Past gifts start at comingEnd, so with comingEnd 9, position 11 reads items index 2.
		return (ListItem_Gift) items.get(position - comingEnd);
	}

	/**
	 * Resets the section ends and rebuilds them from the header lists; a null list counts as 0.
	 * With a null header the ends stay 0, and every row reads items directly.
	 */
	public void setHeader(AppDetailHeader header) {
		this.header = header;
		this.todayEnd = 0;
		this.tomorrowEnd = 0;
		this.comingEnd = 0;
		// Exceptions from the header getters are swallowed, and any ends computed before the throw
		// keep their values.
		try {
			if (this.header != null) {
				todayGifts = header.getTodayGiftList();
				tomorrowGifts = header.getTomorrowGiftList();
				comingGifts = header.getComingGiftList();
				myGameEnd = myGames != null ? myGames.size() : 0;
				// Each end adds its list's size to the previous end: 0 games, 3 today, 2 tomorrow
				// and 4 coming give 3, 5 and 9.
				todayEnd = (todayGifts != null ? todayGifts.size() : 0) + myGameEnd;
				tomorrowEnd = (tomorrowGifts != null ? tomorrowGifts.size() : 0) + todayEnd;
				comingEnd = (comingGifts != null ? comingGifts.size() : 0) + tomorrowEnd;
				visibleCount = computeSectionEnd();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Ids run 0 to 4, in section order; 4 means past gifts from items.
	 */
	@Override
	public long getHeaderId(int position) {
		// An empty section shares its end with the one before, so its id never comes back; with
		// todayEnd equal to myGameEnd, id 1 is skipped.
		if (position < myGameEnd) {
			return 0;
		} else if (position < todayEnd) {
			return 1;
		} else if (position < tomorrowEnd) {
			return 2;
		} else if (position < comingEnd) {
			return 3;
		} else {
			return 4;
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		GiftSectionHolder holder = null;
		// Header views are recycled through the GiftSectionHolder stored as their tag, so a
		// recycled view must be one this method created.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.header_list_section_common, parent, false);
			holder = new GiftSectionHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.header_image);
			convertView.setTag(holder);
		} else {
			holder = (GiftSectionHolder) convertView.getTag();
		}
		// Chooses the icon by the same range tests as getHeaderId, so the header icons and ids
		// change together.
		if (position < myGameEnd) {
			holder.icon.setImageResource(R.drawable.ic_label_gift_mygame);
		} else if (position < todayEnd) {
			holder.icon.setImageResource(R.drawable.ic_label_gift_today);
		} else if (position < tomorrowEnd) {
			holder.icon.setImageResource(R.drawable.ic_label_gift_tomorrow);
		} else if (position < comingEnd) {
			holder.icon.setImageResource(R.drawable.ic_label_gift_coming);
		} else {
			holder.icon.setImageResource(R.drawable.ic_label_gift_past);
		}
		return convertView;
	}

	@Override
	public void clearItems() {
		// Only the past gifts are cleared; the header sections and totalCount stay until setHeader
		// and notifyDataSetChanged run again.
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return totalCount;
	}

	@Override
	public Object getItem(int position) {
		// Games come from the first section and gifts from every later one; with myGameEnd 0, the
		// games branch is never taken.
		return position < myGameEnd ? myGames.get(position) : getGift(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	/**
	 * Type 0 is my-game rows and type 1 is gift rows, matching getViewTypeCount. Both use the same
	 * layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return position < myGameEnd ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		GiftHolder holder = null;
		// A new row inflates listitem_gift and caches its child views in a GiftHolder tag; a
		// recycled row reuses that holder, since both view types share the layout.
		if (view == null) {
			holder = new GiftHolder();
			view = inflater.inflate(R.layout.listitem_gift, parent, false);
			holder.icon = (ImageView) view.findViewById(R.id.item_icon);
			holder.title = (TextView) view.findViewById(R.id.line1Tv);
			holder.subtitle = (TextView) view.findViewById(R.id.line2Tv);
			holder.progressText = (TextView) view.findViewById(R.id.progressText);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			holder.actionButton = (TextView) view.findViewById(R.id.item_btn_action);
			holder.contentLayout = view.findViewById(R.id.layout_content);
			view.setTag(holder);
		} else {
			holder = (GiftHolder) view.getTag();
		}
		boolean isMyGame = getItemViewType(position) == 0;
		if (isMyGame) {
			// My games come first, so the position indexes myGames directly.
			ListItem_Game game = myGames.get(position);
			String icon = game.getIcon();
			loadImage(holder.icon, icon, R.drawable.ic_loading);
			loadImage(icon, holder.icon);
			holder.title.setText(game.getName());
			holder.subtitle.setText(context.getString(R.string.text_game_info, game.getType(),
					game.getApkSize(), game.getTestType()));
			String text = context.getString(R.string.text_gift_count, game.getAmount());
			holder.progressText.setText(text);
			holder.progressText.setTextColor(greyColor);
			holder.progressBar.setVisibility(View.GONE);
			// Game rows always get the get-order label, enabled, so bindButton gives them the blue
			// background.
			bindButton(holder.actionButton, context.getString(R.string.action_get_order), true);
		} else {
			ListItem_Gift gift = null;
			// Subtracts the previous section's end to index the section's own list. With todayEnd
			// 5, position 6 reads tomorrowGifts.get(1).
			if (position < todayEnd) {
				gift = todayGifts.get(position - myGameEnd);
			} else if (position < tomorrowEnd) {
				gift = tomorrowGifts.get(position - todayEnd);
			} else if (position < comingEnd) {
				gift = comingGifts.get(position - tomorrowEnd);
			} else {
				gift = (ListItem_Gift) items.get(position - comingEnd);
			}
			String giftIcon = gift.getIcon();
			loadImage(holder.icon, giftIcon, R.drawable.ic_loading);
			loadImage(giftIcon, holder.icon);
			holder.title.setText(gift.getName());
			// The recommend icon is cleared in the else branch so a recycled row does not keep the
			// previous gift's icon.
			if (gift.isRecommend()) {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_recommend,
						0);
			} else {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			// Dig-enabled gifts show the taken count and the description and hide the bar; other
			// gifts show the open time and the remaining percentage with the bar.
			if (gift.isDigEnable()) {
				String digText = String.valueOf(gift.getTaken());
				String digFullText = context.getString(R.string.text_dig_times, digText);
				SpannableString spannable = new SpannableString(digFullText);
				// Colors from index 2 for the length of the count, so text_dig_times needs exactly
				// two characters before the number. For taken 15, indices 2 and 3 turn yellow.
				spannable.setSpan(new ForegroundColorSpan(yellowColor), 2, 2 + digText.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.subtitle.setText(spannable);
				String desc = context.getString(R.string.text_gift_description,
						gift.getDescription());
				holder.progressText.setText(desc);
				holder.progressText.setTextColor(greyColor);
				holder.progressBar.setVisibility(View.GONE);
			} else {
				String subtext = context.getString(R.string.text_open_time,
						DateUtils.formatSmartTime(gift.getTime() * 1000L));
				holder.subtitle.setText(subtext);
				int progress = gift.getGiftPercentage();
				String progressText = context.getString(R.string.text_left_gift, progress);
				holder.progressText.setText(progressText);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(progress);
				if (progress == 0) {
					holder.progressText.setTextColor(greyColor);
				} else {
					holder.progressText.setTextColor(blueColor);
				}
			}
			// The gift's own label and enabled flag drive the button; its background follows
			// bindButton's label matching.
			bindButton(holder.actionButton, gift.getBtnText(), gift.isBtnEnabled());
		}
		int total = getCount();
		// Section start is tested before section end, so a one-row section gets the top frame; the
		// total check below only covers a list with a single row.
		if (isSectionStart(position)) {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_top);
		} else if (isSectionEnd(position)) {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_bottom);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_middle_line_bottom);
		}
		// A single-row list gets the full frame, overriding the top or bottom choice above.
		if (total == 1) {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_bg_frame_all);
		}
		// The position is stored on both the button and the row under TAG_POSITION, and the
		// adapter is the click listener for each, so onClick can resolve the item from either
		// view.
		holder.actionButton.setTag(TAG_POSITION, position);
		holder.actionButton.setOnClickListener(this);
		view.setTag(TAG_POSITION, position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep game rows and gift rows in separate recycle pools, matching
		// getItemViewType.
		return 2;
	}

	/**
	 * Always false, so the list's empty view is never shown for this adapter.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		// Past gifts plus all header sections. This is the only place totalCount picks up header
		// changes after construction.
		totalCount = items.size() + comingEnd;
		// The count is updated before super notifies observers, so the list reads the new count
		// when it redraws.
		super.notifyDataSetChanged();
	}

	/**
	 * Uses the same position-to-gift mapping as getView, and the two must change together. Views
	 * without an Integer TAG_POSITION are ignored, and throwables are swallowed.
	 */
	@Override
	public void onClick(View v) {
		try {
			Object tag = v.getTag(TAG_POSITION);
			if (tag == null || !(tag instanceof Integer)) {
				return;
			}
			// This is the position stored when the row was last bound, so a click follows the
			// row's current binding.
			int position = (Integer) tag;
			boolean isMyGame = getItemViewType(position) == 0;
			if (isMyGame) {
				ListItem_Game game = myGames.get(position);
				// The listener may be null from the constructor, so each click checks it before
				// reporting.
				if (listener != null) {
					listener.onItemClick(game, v, position);
				}
			} else {
				ListItem_Gift gift = null;
				if (position < todayEnd) {
					gift = todayGifts.get(position - myGameEnd);
				} else if (position < tomorrowEnd) {
					gift = tomorrowGifts.get(position - todayEnd);
				} else if (position < comingEnd) {
					gift = comingGifts.get(position - tomorrowEnd);
				} else {
					gift = (ListItem_Gift) items.get(position - comingEnd);
				}
				if (listener != null) {
					listener.onItemClick(gift, v, position);
				}
			}
		} catch (Throwable throwable) {
		}
	}

}
