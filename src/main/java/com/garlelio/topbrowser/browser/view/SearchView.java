/*
 * A search bar with two faces: a page panel showing the current title and URL with edit and copy
 * actions, and a text field with history chips and a suggestion list below it. Typed text drives
 * the clear button and the search/cancel label. Text that is not a URL flows through searchSubject
 * to the host's WebCallback. The host pushes data in through setSearchWords, setSuggestion,
 * setSearchIcon and showUrl, and receives actions through the callback set by
 * setSearchViewListener. The searching flag marks a history delete mode, entered by long-press and
 * left by back, a tap on the list background or the record layout. In that mode the header
 * controls swap and each chip shows a delete icon.
 */
package com.garlelio.topbrowser.browser.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.util.M3u8Utils;
import app.errorpic.ClipboardUtils;
import app.errorpic.SearchEngineManager;
import app.imageloader.ImageLoader;
import app.prefs.Prefs;
import com.garlelio.common.theme.ThemeManager;
import app.ui.toast.ToastHelper;
import app.util.ScreenUtils;
import app.web.WebCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.flowlayout.FlowLayoutManager;
import com.fm.ya.utils.KeyboardUtils;
import com.garlelio.common.config.bean.SearchEngine;
import com.garlelio.topbrowser.browser.R;
import com.garlelio.topbrowser.browser.databinding.BrowserSearchViewSuggestionItemBinding;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.jeremyliao.liveeventbus.LiveEventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class SearchView extends LinearLayout {
    public final TextView titleView;
    public final TextView urlView;
    public final RelativeLayout recordLayout;
    public final EditText searchEdit;
    public final ImageView clearButton;
    public final TextView searchOrCancelView;
    public final TextView searchRecordView;
    public final ConstraintLayout webInfoLayout;
    public final ConstraintLayout searchLayout;
    public final ImageView deleteButton;
    public final TextView allDeleteView;
    public final ImageView searchEngineIcon;
    /**
     * Null until setSearchViewListener is called. Every callback checks for null, so without a
     * listener those actions do nothing.
     */
    public WebCallback listener;
    public HistoryAdapter historyAdapter = new HistoryAdapter();
    public SuggestionAdapter suggestionAdapter = new SuggestionAdapter();
    /**
     * Created in initSearchSubject, which the constructor calls last. Text events before then hit
     * the null check in afterTextChanged and are dropped.
     */
    public PublishSubject<String> searchSubject;
    /**
     * True while the history list is in delete mode, set only by enterSearchMode and cleared by
     * exitSearchMode and reset.
     */
    public boolean searching = false;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.browser_search_view, this, true);

        titleView = findViewById(R.id.tv_title);
        urlView = findViewById(R.id.tv_url);
        recordLayout = findViewById(R.id.rl_search_record);
        searchEdit = findViewById(R.id.et_content);
        clearButton = findViewById(R.id.iv_clear);
        searchOrCancelView = findViewById(R.id.tv_search_or_cancel);
        searchRecordView = findViewById(R.id.tv_search_record);
        webInfoLayout = findViewById(R.id.cl_web_info);
        searchLayout = findViewById(R.id.cl_search);
        deleteButton = findViewById(R.id.iv_delete);
        allDeleteView = findViewById(R.id.tv_all_delete);

        // The background is picked once from the night-mode state at construction time.
        searchLayout.setBackgroundResource(ThemeManager.Companion.isNightMode() ? R.drawable.browser_bg_search_n : R.drawable.browser_bg_search);

        // "show_search_icon" falls back to the old-user flag, which itself defaults to true. The
        // engine icon therefore shows unless a pref says false. When it is hidden, the field gets
        // 15 dp of left padding in its place.
        boolean oldVersion = Prefs.getBoolean("show_search_icon_old_user_flag", true);
        searchEdit.setPadding(Prefs.getBoolean("show_search_icon", oldVersion) ? 0 : ScreenUtils.dpToPx(15f), 0, 0, 0);
        searchEngineIcon = findViewById(R.id.iv_search_engine);
        searchEngineIcon.setVisibility(Prefs.getBoolean("show_search_icon", oldVersion) ? VISIBLE : GONE);
        searchEngineIcon.setOnClickListener(this::onSearchEngineClick);

        clearButton.setOnClickListener(this::onClearClick);

        titleView.setOnClickListener(this::onTitleClick);
        urlView.setOnClickListener(this::onUrlClick);

        findViewById(R.id.ll_edit).setOnClickListener(this::onEditClick);
        findViewById(R.id.ll_copy).setOnClickListener(this::onCopyClick);
        findViewById(R.id.rl_search_record).setOnClickListener(this::onRecordClick);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: the clear button hides and the label reads
                // cancel instead of search.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearButton.setVisibility(GONE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
                searchOrCancelView.setText(context.getResources().getString(TextUtils.isEmpty(s.toString().trim()) ?
                        R.string.app_cancel : R.string.browser_search));
                // URL-like text clears the suggestions and is not sent for suggestions; other text
                // is trimmed and pushed into searchSubject.
                if (M3u8Utils.isUrl(s.toString())) {
                    suggestionAdapter.setList(null);
                } else {
                    if (searchSubject != null) {
                        searchSubject.onNext(s.toString().trim());
                    }
                }
            }
        });


        searchEdit.setOnEditorActionListener(this::onEditorAction);

        // The field is focused and the soft keyboard opened as soon as the view is built.
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        KeyboardUtils.showSoftInput(searchEdit);

        searchOrCancelView.setOnClickListener(this::onSearchOrCancelClick);

        deleteButton.setOnClickListener(this::onWebInfoClick);
        allDeleteView.setOnClickListener(this::onAllDeleteClick);

        // The pref is observed only when an AppCompatActivity is found behind the context, bound
        // to its lifecycle. Otherwise the icon keeps its construction-time visibility.
        AppCompatActivity activity = this.findActivity(context);
        if (activity != null) {
            LiveEventBus.get(("show_search_icon"), Boolean.class).observe(activity, this::onSearchIconPrefChanged);
        }

        // A 2 ms fade-out with fillAfter unset, so the record layout is drawn fully opaque again
        // once it ends.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2);
        recordLayout.startAnimation(alphaAnimation);

        initHistoryList();
        initSuggestionList();
        this.initSearchSubject();
    }

    /**
     * History shows as wrapping chips. A click searches or deletes depending on mode, a long-press
     * enters delete mode, the list fades in over 700 ms, and a tap on empty list space leaves
     * delete mode.
     */
    public final void initHistoryList() {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter, view, position));
        historyAdapter.setOnItemLongClickListener(((adapter, view, position) -> onHistoryItemLongClick(adapter, view, position)));

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(700);
        recyclerView.startAnimation(alphaAnimation);

        setupRecyclerTouchClick(recyclerView, this::onRecyclerClick);
    }

    public void showUrl(String urlTitle, String url) {
        boolean searchFlag = (url != null && !url.isEmpty()) || M3u8Utils.isUrl(urlTitle);
        if (searchFlag) {
            webInfoLayout.setVisibility(VISIBLE);
            titleView.setText(urlTitle);
            urlView.setText((url != null && !url.isEmpty()) ? url : urlTitle);
        } else {
            webInfoLayout.setVisibility(GONE);
            searchEdit.setText(urlTitle);
            int length = urlTitle.length();
            // The cursor goes to the end of the text but never past index 1000, so a
            // 1200-character title leaves it at 1000.
            searchEdit.setSelection(Math.min(1000, length));
        }
    }

    public void setSearchViewListener(WebCallback webCallback) {
        this.listener = webCallback;
    }

    /**
     * Indexes at or past the engine list size are ignored, and the icon is loaded only when an
     * activity can be found for the image loader.
     */
    public void setSearchIcon(int searchEngineIndex) {
        List<SearchEngine> data = SearchEngineManager.getInstance().getSearchEngines();
        if (data.size() > searchEngineIndex) {
            SearchEngine searchEngine = data.get(searchEngineIndex);
            AppCompatActivity activity = this.findActivity(getContext());
            if (activity != null) {
                ImageLoader.load(activity, searchEngineIcon, searchEngine.getIcon_url());
            }
        }
    }

    /**
     * A null or empty list hides the history label and delete button; the adapter is given the
     * list either way.
     */
    public void setSearchWords(List<String> stringList) {
        if (stringList != null && !stringList.isEmpty()) {
            searchRecordView.setVisibility(VISIBLE);
            deleteButton.setVisibility(VISIBLE);
        } else {
            searchRecordView.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
        }

        historyAdapter.setList(stringList);
    }

    public void setSuggestion(List<String> suggestionList) {
        suggestionAdapter.setList(suggestionList);
    }

    /**
     * Leaves delete mode, hides all three header controls and empties the history. The suggestions
     * and the edit text are left as they are.
     */
    public void reset() {
        searching = false;
        allDeleteView.setVisibility(GONE);
        deleteButton.setVisibility(GONE);
        searchRecordView.setVisibility(GONE);
        historyAdapter.setDeleteVisible(false);
        historyAdapter.setList(null);
    }

    /**
     * Negative positions such as NO_POSITION (-1) are ignored. The header controls are not
     * re-evaluated after a removal.
     */
    public void removeHistoryAt(int pos) {
        if (pos >= 0) {
            historyAdapter.removeAt(pos);
        }
    }

    /**
     * Returns true only when the back press was used to leave delete mode, so the host handles
     * back in every other case.
     */
    public boolean handleBackPress() {
        if (searching) {
            exitSearchMode();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the record layout is visible, back-up clears focus and text and is consumed;
        // otherwise the normal key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (recordLayout.getVisibility() == VISIBLE) {
                searchEdit.clearFocus();
                searchEdit.setText("");
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public final void initSearchSubject() {
        // The 0 ms debounce drops nothing. Subscribers get each value on the main thread through
        // observeOn, so onSearchTextChanged may touch views.
        searchSubject = PublishSubject.create();
        searchSubject.debounce(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((text) -> {
                    this.onSearchTextChanged(text);
                });
    }

    private void onSearchTextChanged(String newText) {
        // Empty text clears the suggestions. Non-empty text goes to listener.onError, and the list
        // is filled only when setSuggestion is called.
        if (newText.equals("")) {
            suggestionAdapter.setList(null);
        } else {
            if (listener != null) {
                listener.onError(newText);
            }
        }
    }

    /**
     * The suggestions form a vertical list, and clicking one searches its text through onTitle.
     */
    public final void initSuggestionList() {
        RecyclerView rvSuggest = this.findViewById(R.id.rv_suggest);
        rvSuggest.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rvSuggest.setAdapter(suggestionAdapter);
        suggestionAdapter.setOnItemClickListener(this::onSuggestionItemClick);
    }

    /**
     * With no history, all three header controls are hidden; otherwise the label and delete button
     * come back.
     */
    public final void exitSearchMode() {
        searching = false;

        // Back to the header setSearchWords shows: the delete button instead of delete-all, and
        // no per-row delete icons.
        if (historyAdapter.getData().isEmpty()) {
            allDeleteView.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
            searchRecordView.setVisibility(GONE);
        } else {
            allDeleteView.setVisibility(GONE);
            deleteButton.setVisibility(VISIBLE);
            searchRecordView.setVisibility(VISIBLE);
        }

        // Passes false here, which redraws every chip without its delete icon.
        historyAdapter.setDeleteVisible(searching);
    }

    /**
     * Puts the shown URL into the field and hides the page panel. The TextWatcher then runs, so a
     * URL clears the suggestions.
     */
    public final void restoreUrlInput() {
        searchEdit.setText(urlView.getText().toString());
        webInfoLayout.setVisibility(GONE);
    }

    /**
     * With history present, delete-all replaces the delete button; with none, all three header
     * controls stay hidden.
     */
    public final void enterSearchMode() {
        searching = true;

        if (historyAdapter.getData().isEmpty()) {
            allDeleteView.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
            searchRecordView.setVisibility(GONE);
        } else {
            allDeleteView.setVisibility(VISIBLE);
            deleteButton.setVisibility(GONE);
            searchRecordView.setVisibility(VISIBLE);
        }

        // Passes true, which redraws every chip with its delete icon.
        historyAdapter.setDeleteVisible(searching);
    }

    // A single tap on the list itself (not consumed by an item) counts as a click
    public final void setupRecyclerTouchClick(RecyclerView recycler, OnClickListener listener) {
        GestureDetector gestureDetector = new GestureDetector(recycler.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The listener is given the RecyclerView itself. Returning false leaves the tap
                // unmarked as consumed by this detector.
                listener.onClick(recycler);
                return false;
            }
        });

        // Only touches on a RecyclerView go through the detector, and its result decides whether
        // the touch is consumed.
        recycler.setOnTouchListener((v, event) -> {
            return (v instanceof RecyclerView) ? gestureDetector.onTouchEvent(event) : false;
        });
    }

    /**
     * Walks base contexts through both the AppCompat and the platform ContextThemeWrapper, since
     * the AppCompat one is not a subclass of the platform one. Any other context, such as an
     * application context, yields null.
     */
    public final AppCompatActivity findActivity(Context context) {
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return this.findActivity(((ContextThemeWrapper) context).getBaseContext());
        } else if (context instanceof android.view.ContextThemeWrapper) {
            return this.findActivity(((android.view.ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Suggestion rows are filled through data binding instead of view lookups.
     */
    public static class SuggestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public SuggestionAdapter() {
            super(R.layout.browser_search_view_suggestion_item);
        }

        @Override
        public void onItemViewHolderCreated(BaseViewHolder baseViewHolder, int position) {
            // Binds the row view once when its holder is created, so convert can fetch that
            // binding with getBinding later.
            BrowserSearchViewSuggestionItemBinding dtb = DataBindingUtil.bind(baseViewHolder.itemView);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, String o) {
            // If the view has no binding, the row is left unfilled. executePendingBindings makes
            // the new text show at once instead of on the next frame.
            BrowserSearchViewSuggestionItemBinding dtb = DataBindingUtil.getBinding(baseViewHolder.itemView);
            if (dtb != null) {
                dtb.setSuggestion(o);
                dtb.executePendingBindings();
            }
        }
    }

    public static class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public boolean showDelete = false;

        /**
         * Fixed from the night-mode state when the adapter is created, which happens as the
         * SearchView is built.
         */
        public final int backgroundRes = ThemeManager.Companion.isNightMode() ? R.drawable.browser_bg_search_history_n : R.drawable.browser_bg_search_history;

        public HistoryAdapter() {
            super(R.layout.browser_search_view_item);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_name, s)
                    .setBackgroundResource(R.id.tv_name, backgroundRes);
            // The per-chip delete icon is gone unless delete mode is on.
            baseViewHolder.setGone(R.id.iv_delete, !showDelete);
        }

        /**
         * Every row must redraw to show or hide its icon, hence a full notifyDataSetChanged.
         */
        public void setDeleteVisible(boolean visible) {
            this.showDelete = visible;
            this.notifyDataSetChanged();
        }
    }

    private void onEditClick(View v) {
        restoreUrlInput();
    }

    /**
     * Copies the text shown in the URL view, not the edit field.
     */
    private void onCopyClick(View v) {
        ToastHelper.showLong("已复制到剪切板");
        ClipboardUtils.copyToClipboard(urlView.getText().toString());
    }

    private void onRecordClick(View v) {
        if (searching) {
            exitSearchMode();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action counts, and raw text is used, so spaces-only input is still
        // sent. The field is cleared only when a listener took the text. The action is consumed
        // even without a listener, and any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keywords = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(keywords)) {
                if (listener != null) {
                    listener.onTitle(keywords);
                    searchEdit.setText("");
                }
                return true;
            }
        }
        return false;
    }

    private void onSearchOrCancelClick(View v) {
        // Empty trimmed text means the label reads cancel, and onReload is sent. Other text is
        // sent untrimmed, so "  cat " arrives as "  cat ". The field is cleared even without a
        // listener.
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            if (listener != null) {
                listener.onReload();
            }
        } else {
            String keywords = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(keywords)) {
                if (listener != null) {
                    listener.onTitle(keywords);
                }
            }
            searchEdit.setText("");
        }
    }

    private void onWebInfoClick(View v) {
        enterSearchMode();
    }

    /**
     * Only forwards to onFinish; the local history list is not touched.
     */
    private void onAllDeleteClick(View v) {
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * The event's value is ignored. The prefs are read again with the same fallback and padding
     * rules as in the constructor.
     */
    private void onSearchIconPrefChanged(Boolean show) {
        boolean isShowSearchIcon = Prefs.getBoolean("show_search_icon", Prefs.getBoolean("show_search_icon_old_user_flag", true));
        searchEngineIcon.setVisibility(isShowSearchIcon ? VISIBLE : GONE);
        int sidePadding = isShowSearchIcon ? 0 : ScreenUtils.dpToPx(15f);
        searchEdit.setPadding(sidePadding, 0, 0, 0);
    }

    private void onTitleClick(View v) {
        restoreUrlInput();
    }

    private void onUrlClick(View v) {
        restoreUrlInput();
    }

    private void onSearchEngineClick(View v) {
        if (listener != null) {
            listener.onStart();
        }
    }

    private void onClearClick(View v) {
        searchEdit.setText("");
    }

    /**
     * In delete mode the chip's position goes to onProgress; otherwise its text is searched
     * through onTitle.
     */
    private void onHistoryItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (searching) {
            if (listener != null) {
                listener.onProgress(position);
            }
        } else {
            if (listener != null) {
                listener.onTitle((String) adapter.getItem(position));
            }
        }
    }

    /**
     * Returns true so the long-press is consumed and no click follows it.
     */
    private boolean onHistoryItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        this.enterSearchMode();
        return true;
    }

    /**
     * A tap on the list background only leaves delete mode; outside it the tap does nothing.
     */
    private void onRecyclerClick(View view) {
        if (searching) {
            this.exitSearchMode();
        }
    }

    /**
     * The suggestion's text is searched the same way as a typed query, through onTitle.
     */
    private void onSuggestionItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (listener != null) {
            listener.onTitle((String) adapter.getItem(position));
        }
    }
}
