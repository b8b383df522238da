/*
 * A search bar made from its inflated children: an AutoCompleteTextView, a clear button and a
 * search action. Each text change trims the input into keyword, toggles the two buttons, and
 * either empties the suggestions or requests suggestions for that keyword. onResult and onError
 * refill or empty the shared suggestions list shown by the adapter. Searching, by the action
 * button or the keyboard's search key, passes the trimmed text to the SearchActionListener; a
 * listener that is also a SuggestionSearchListener gets suggestion updates and clears as well. The
 * views and the list exist only after onFinishInflate.
 */
package com.norridor.nohelper.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.SearchTokenAdapter;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.loader.DataLoader;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ResultListener;
import com.norridor.nohelper.network.ErrorListener;
import com.norridor.nohelper.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import net.android.common.request.JsonRequest;
import net.android.common.util.KeyboardUtils;
import net.b.a.a.a.log.AppLogger;

public class SearchLayout extends RelativeLayout implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, ErrorListener,
        ResultListener<SuggestionResponse> {
    /**
     * May also be a SuggestionSearchListener; this is checked with instanceof at each use.
     */
    protected SearchActionListener listener;
    protected AutoCompleteTextView editSearch;
    protected SearchTokenAdapter adapter;
    /**
     * One list instance shared by the adapter, the listener callbacks and SearchDismissListener.
     * It is cleared and refilled in place, so the adapter keeps seeing the current contents.
     */
    protected List<String> suggestions;
    protected TextView searchAction;
    protected TextView clearButton;
    /**
     * When false, the adapter is detached and onResult and onError skip notifying it.
     */
    protected boolean autoPopup;
    /**
     * Latest trimmed input, set in onTextChanged; onResult drops replies for any other query.
     */
    protected String keyword;
    protected Gson gson;
    private Context context;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 清除输入栏
     */
    public void clearInput() {
        // Setting empty text fires onTextChanged, which empties the suggestions and hides the
        // clear button.
        if (editSearch != null) {
            editSearch.setText("");
            editSearch.requestFocus();
        }
    }

    @Override
    public void onError(NetworkError error) {
        // An empty keyword means the input was cleared after the request, so there is nothing to
        // update.
        if (!TextUtils.isEmpty(keyword)) {
            // A failed request empties the list, so suggestions for an earlier keyword are not
            // left on show.
            suggestions.clear();
            if (listener instanceof SuggestionSearchListener) {
                ((SuggestionSearchListener) listener)
                        .onSuggestionsUpdated(keyword, suggestions);
            }
            if (autoPopup) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResult(SuggestionResponse result) {
        AppLogger.formatMessage("搜索是否有结果：%s", result);
        if (!TextUtils.isEmpty(keyword) && result != null) {
            SuggestionResult data = result.getData();
            if (data != null) {
                List<SuggestionItem> items = data.getItems();
                AppLogger.formatMessage("搜索回来的为%s:", items != null ? items.size() : 0);
                // Drops replies whose echoed query is not the current keyword. Example: a slow
                // reply for "ab" arriving after the input became "abc" changes nothing.
                if (keyword.equals(data.getQuery())) {
                    if (suggestions != null) {
                        suggestions.clear();
                        if (items != null) {
                            for (SuggestionItem item : items) {
                                // Only the names are kept; the adapter shows plain strings.
                                suggestions.add(item.getName());
                            }
                        }
                    }
                    if (listener instanceof SuggestionSearchListener) {
                        ((SuggestionSearchListener) listener).onSuggestionsUpdated(keyword, suggestions);
                    }
                    if (autoPopup) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * onClick is final and calls this, so a subclass extends click handling by overriding it.
     * Returns false for any view other than the search action and clear buttons.
     */
    protected boolean handleClick(View view) {
        boolean handled = true;
        switch (view.getId()) {
            case R.id.norridor_tv_search_action:
                performSearch(view);
                break;
            case R.id.norridor_tv_search_clear:
                clearInput();
                // Runs after clearInput, so the listener hears of the clear once the field is
                // already empty.
                if (listener instanceof SuggestionSearchListener) {
                    ((SuggestionSearchListener) listener).clearSuggestions();
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public SearchTokenAdapter getAdapter() {
        return adapter;
    }

    public AutoCompleteTextView getEdtSearch() {
        return editSearch;
    }

    public SearchActionListener getOnSearchActionListener() {
        return listener;
    }

    @Override
    public final void onClick(View v) {
        handleClick(v);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the IME search action is handled; other action ids return false so the default
        // handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(view);
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gson = new Gson();
        // The list must exist before the adapter is built on it, and before the listeners below
        // can fire.
        suggestions = new ArrayList<>();
        adapter = new SearchTokenAdapter(getContext(), suggestions);
        editSearch = (AutoCompleteTextView) findViewById(R.id.norridor_edt_search);
        editSearch.setOnItemClickListener(this);
        editSearch.setOnEditorActionListener(this);
        editSearch.addTextChangedListener(this);
        // setOnDismissListener exists only from API 17; on older versions the suggestions are not
        // cleared when the drop-down closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editSearch.setOnDismissListener(new SearchDismissListener(this));
        }
        editSearch.setAdapter(adapter);
        clearButton = (TextView) findViewById(R.id.norridor_tv_search_clear);
        clearButton.setOnClickListener(this);
        searchAction = (TextView) findViewById(R.id.norridor_tv_search_action);
        searchAction.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppLogger.formatMessage("%s", "搜索框添加了监听");
        String trim = s.toString().trim();
        // Stored before the request is sent, so onResult compares each reply against the latest
        // input.
        keyword = trim;
        boolean isEmpty = TextUtils.isEmpty(trim);
        // An input of only spaces trims to empty and so disables the search action.
        searchAction.setEnabled(!isEmpty);
        clearButton.setVisibility(isEmpty ? GONE : VISIBLE);
        if (isEmpty) {
            suggestions.clear();
            adapter.notifyDataSetChanged();
        } else {
            // The reply echoes the keyword; onResult keeps it only while it is still the input.
            DataLoader.getInstance().load(new JsonRequest<>(ApiUrls.getSuggestUrl(trim), SuggestionResponse.class),
                    false, this, this);
        }
    }

    /**
     * Passing true only sets the flag; the adapter is attached in onFinishInflate and stays
     * detached after a call with false.
     */
    public void setAutoPopupPrompt(boolean showPrompt) {
        this.autoPopup = showPrompt;
        if (!autoPopup && editSearch != null) {
            editSearch.setAdapter((SearchTokenAdapter) null);
        }
    }

    public void setOnSearchActionListener(SearchActionListener listener) {
        this.listener = listener;
    }

    /**
     * This and the setters below need onFinishInflate to have run, or the view fields are still
     * null.
     */
    public void setSearchActionText(CharSequence text) {
        searchAction.setText(text);
    }

    public void setSearchHint(CharSequence hint) {
        editSearch.setHint(hint);
    }

    /**
     * Setting text fires onTextChanged, so a non-empty value also sends a suggestion request.
     */
    public void setSearchText(CharSequence text) {
        editSearch.setText(text);
    }

    /**
     * 开启搜索
     */
    protected void performSearch(View v) {
        // Reads the field again rather than using keyword, trimming it the same way.
        String content = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.show(getResources().getString(R.string.toast_empty_content));
        } else {
            // Without a listener, a non-empty search does nothing, not even closing the drop-down.
            if (listener != null) {
                // The drop-down and the keyboard are closed before the listener runs, so any UI
                // the listener opens is not covered by them.
                editSearch.dismissDropDown();
                KeyboardUtils.hideKeyboard(getContext(), editSearch);
                listener.onSearch(content);
            }
        }
    }
}
