/*
 * Drives a search screen that switches between four panes: saved history, keyword suggestions,
 * paged detail results and an empty state. Typing in the edit box requests suggestions through
 * SearchKeywordListPresenter. The search icon, the keyboard action, or a tap on a suggestion or
 * history entry saves the query and requests detail results through SearchDetailPresenter. Two
 * flags keep these flows apart: mNotGetSearchList stops a programmatic setText from firing a
 * suggestion request, and mDetailRequested drops suggestion replies that arrive after a detail
 * search. Detail results come ten per page, and mPageIndex moves forward only after a full page
 * and is reset by each new search or pull-to-refresh.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlatix.lib_base.dialog.CommonAlertDialog;
import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.activity.BaseMvpActivity;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.adapter.SearchDetailAdapter;
import com.valvador.shixue.main.modules.home.adapter.SearchHistoryAdapter;
import com.valvador.shixue.main.modules.home.adapter.SearchListAdapter;
import com.valvador.shixue.main.modules.home.iview.ISearchByKeywordListView;
import com.valvador.shixue.main.modules.home.iview.ISearchDetailView;
import com.valvador.shixue.main.modules.home.presenter.SearchDetailPresenter;
import com.valvador.shixue.main.modules.home.presenter.SearchKeywordListPresenter;
import com.valvador.shixue.main.modules.home.response.bean.SearchHistoryHelp;

import java.util.ArrayList;
import java.util.List;

public class HomepageSearchActivity extends BaseMvpActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, TextWatcher, TextView.OnEditorActionListener,
        SearchHistoryAdapter.OnAdapterClickListener, ISearchDetailView, ISearchByKeywordListView,
        SearchListAdapter.OnAdapterClickListener {

    /**
     * Pane selectors for setPageVisible; each value makes exactly one of the four containers
     * visible.
     */
    private static final int SHOW_SEARCH_HISTORY = 0;
    private static final int SHOW_SEARCH_LIST = 1;
    private static final int SHOW_SEARCH_DETAIL = 2;
    private static final int SHOW_SEARCH_EMPTY = 3;
    private EditText mEditText;
    private RecyclerView mHistoryRecyclerView;
    private Context mContext;
    /**
     * In-memory copy of the persisted history; onHistoryItemDelete indexes into it with adapter
     * positions.
     */
    private List<String> mSearchHistories;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Query used by the search icon, keyboard action, refresh and load-more; it is updated on
     * every non-empty text change, not only when a search is run.
     */
    private String mCurrentContent;
    private RecyclerView mSearchRecyclerView;
    private SearchListAdapter mSearchListAdapter;
    /**
     * Accumulated detail results across pages; the detail adapter is given this same list
     * reference.
     */
    private List<SearchListBean.DataBean> mDataBeans;
    private SmartRefreshLayout mRefreshLayout;
    private ViewGroup mHistoryLayout;
    private RecyclerView mDetailRecyclerView;
    private SearchDetailAdapter mAdapter;
    private ViewGroup mEmptyLayout;
    private SearchDetailPresenter mSearchDetailPresenter;
    private SearchKeywordListPresenter mSearchKeywordListPresenter;
    /**
     * Index of the first page, used for suggestion requests and to reset detail paging.
     */
    private static final int PAGE_NUMBER = 0;
    /**
     * Set just before a tapped entry is written into the edit box so that afterTextChanged skips
     * the suggestion request; requestSearchDetail clears it again.
     */
    private boolean mNotGetSearchList;
    /**
     * Page that the next detail request asks for; setSearchDetailData advances it only when a full
     * page of 10 arrives.
     */
    private int mPageIndex = PAGE_NUMBER;
    /**
     * True while a detail search is the latest request, so late suggestion replies are ignored.
     */
    private boolean mDetailRequested;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomepageSearchActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_homepage_search;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mContext = this;

        $(R.id.homepage_cancel_text).setOnClickListener(this);
        mEditText = $(R.id.homepage_search_edit);
        $(R.id.homepage_search_delete_icon).setOnClickListener(this);
        $(R.id.homepage_search_icon).setOnClickListener(this);
        $(R.id.homepage_search_history_clear).setOnClickListener(this);

        mHistoryLayout = $(R.id.homepage_search_history_layout);
        mHistoryRecyclerView = $(R.id.homepage_search_history_recycler);
        mSearchRecyclerView = $(R.id.homepage_search_list);
        mRefreshLayout = $(R.id.homepage_search_refresh_layout);
        mDetailRecyclerView = $(R.id.homepage_search_detail_recycler);
        mEmptyLayout = $(R.id.homepage_search_empty_layout);

        // Load-more stays off when the results do not fill the screen, so a short first page
        // cannot trigger paging.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Shows a search key on the soft keyboard; its press arrives in onEditorAction.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.addTextChangedListener(this);
        mEditText.setOnEditorActionListener(this);
        // The screen always opens on the history pane.
        showSearchHistory();
    }

    private void showSearchHistory() {
        setPageVisible(SHOW_SEARCH_HISTORY);
        if(mSearchHistories == null) mSearchHistories = new ArrayList<>();
        // Reloads the saved history each time the history pane is shown, so entries saved by
        // earlier searches appear.
        mSearchHistories = SearchHistoryHelp.getSearchHistory(mContext);
        // The adapter is only fed when history exists; an empty store leaves it untouched.
        if(mSearchHistories.size() > 0) setSearchHistoryData(mSearchHistories);
    }

    private void setSearchHistoryData(List<String> histories) {
        // The first call creates and attaches the adapter; later calls swap its data and redraw.
        if(mSearchHistoryAdapter == null) {
            mSearchHistoryAdapter = new SearchHistoryAdapter(mContext);
            mSearchHistoryAdapter.setAdapterData(histories);
            mHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);
        } else {
            mSearchHistoryAdapter.setAdapterData(histories);
            mSearchHistoryAdapter.notifyDataSetChanged();
        }

        mSearchHistoryAdapter.setOnAdapterClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_cancel_text:
                onBackPressed();
                break;

            case R.id.homepage_search_delete_icon:
                // Clearing the text also fires afterTextChanged with empty text, which switches to
                // the history pane; showSearchHistory then reloads the entries from storage.
                mCurrentContent = "";
                mEditText.setText("");
                showSearchHistory();
                break;

            case R.id.homepage_search_history_clear:
                doClearSearchHistory();
                break;

            case R.id.homepage_search_icon:
                // An empty query does nothing; a non-empty one drops old results before a fresh
                // first-page search.
                if(!TextUtils.isEmpty(mCurrentContent)) {
                    if(mDataBeans != null) mDataBeans.clear();
                    prepareSearchDetail();
                }
                break;
        }
    }

    private void prepareSearchDetail() {
        setPageVisible(SHOW_SEARCH_DETAIL);
        // a new search always starts from the first page
        mPageIndex = PAGE_NUMBER;
        SearchHistoryHelp.saveSearchHistory(mContext, mCurrentContent);
        requestSearchDetail(mCurrentContent);
    }

    private void doClearSearchHistory() {
        // The confirmation dialog is only shown when there is something to clear.
        if(CollectionUtil.notEmpty(mSearchHistories)) {
            new CommonAlertDialog.Builder(mContext)
                    .setMessage(R.string.do_you_want_to_delete_search_history)
                    .setNegativeText(R.string.dialog_cancel_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveText(R.string.dialog_confirm_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming empties the in-memory list, redraws the adapter and then
                            // wipes the persisted store; cancelling does nothing.
                            mSearchHistories.clear();
                            if(mSearchHistoryAdapter != null) {
                                mSearchHistoryAdapter.notifyDataSetChanged();
                            }

                            SearchHistoryHelp.clearSearchHistory(mContext);
                        }
                    })
                    .build().show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if(!TextUtils.isEmpty(text)) {
            // Any edit discards accumulated detail results, so a later load-more cannot append to
            // results for an older query.
            if(mDataBeans != null) mDataBeans.clear();
            mCurrentContent = text;
            // Skipped while a tapped entry is being written into the box, since a detail search
            // follows immediately.
            if(!mNotGetSearchList) requestSearchKeywordList(text);
        } else {
            // Only toggles panes; the history list is not reloaded here.
            setPageVisible(SHOW_SEARCH_HISTORY);
        }
    }

    private void requestSearchKeywordList(String text) {
        // A presenter that is missing or detached from its view is replaced before use.
        if(mSearchKeywordListPresenter == null || mSearchKeywordListPresenter.isDetached()) {
            mSearchKeywordListPresenter = new SearchKeywordListPresenter(this);
        }

        // Marks suggestions as the latest request so their reply is allowed to show the list pane.
        mDetailRequested = false;
        mSearchKeywordListPresenter.requestSearchKeywordList(text, PAGE_NUMBER, 10);
    }

    private void requestSearchDetail(String text) {
        // Cleared here because the setText in the tap handlers has already run afterTextChanged by
        // the time this is called.
        mNotGetSearchList = false;
        mDetailRequested = true;
        if(mSearchDetailPresenter == null || mSearchDetailPresenter.isDetached()) {
            mSearchDetailPresenter = new SearchDetailPresenter(this);
        }

        // The page size of 10 must match the hasMore threshold in setSearchDetailData, or paging
        // would stop early or run on.
        mSearchDetailPresenter.requestSearchDetail(text, mPageIndex, 10);
    }

    @Override
    public void onSearchByKeywordListStart() {

    }

    @Override
    public void onSearchByKeywordListReturned(SearchListBean searchListBean) {
        // A suggestion reply that arrives after a detail search started is dropped so it cannot
        // hide the results.
        if(searchListBean != null && !mDetailRequested) {
            setSearchKeywordListData(searchListBean.getContent());
        }
    }

    /**
     * Suggestion failures are ignored; the current pane stays as it is.
     */
    @Override
    public void onSearchByKeywordListError(ApiException e) {

    }

    @Override
    public void onSearchDetailStart() {
        showDefaultLoadingDialog(R.string.loading_data);
    }

    @Override
    public void onSearchDetailReturned(SearchListBean searchListBean) {
        // Both the loading dialog and any pull or load-more indicator are closed before the data
        // is applied.
        dismissDefaultLoadingDialog();
        stopRefreshingAndLoadMore();
        if(searchListBean != null) setSearchDetailData(searchListBean.getContent());
    }

    private void setSearchDetailData(List<SearchListBean.DataBean> dataBeans) {
        if(CollectionUtil.notEmpty(dataBeans)) {
            setPageVisible(SHOW_SEARCH_DETAIL);
            // loadMore is read before mPageIndex changes. Example: first reply of 10 gives
            // loadMore false, hasMore true, index 1 and a list of 10; the next reply of 4 gives
            // loadMore true, hasMore false, index stays 1, list grows to 14 and load-more is
            // switched off.
            boolean loadMore = mPageIndex > 0;
            boolean hasMore = dataBeans.size() >= 10;
            if(hasMore) mPageIndex++;
            if (mDataBeans == null) mDataBeans = new ArrayList<>();
            CollectionUtil.size(mDataBeans);
            // A first-page reply replaces the list; later pages append to it.
            if (!loadMore) mDataBeans.clear();
            if(!CollectionUtil.isEmpty(dataBeans)) mDataBeans.addAll(dataBeans);
            int count = CollectionUtil.size(mDataBeans);
            mRefreshLayout.setEnableLoadMore(hasMore);
            if (count > 0) {
                mDetailRecyclerView.setVisibility(View.VISIBLE);
                if(mAdapter == null) {
                    mAdapter = new SearchDetailAdapter(mContext);
                    mAdapter.setAdapterData(mDataBeans);
                    mDetailRecyclerView.setAdapter(mAdapter);
                } else {
                    if(loadMore) {
                        // Appended pages use the overload with an extra false argument; first
                        // pages use the two-argument form.
                        mAdapter.updateAdapterData(mDataBeans, !hasMore, false);
                    } else {
                        mAdapter.updateAdapterData(mDataBeans, !hasMore);
                    }
                }
            }
        } else if(CollectionUtil.isEmpty(dataBeans) && mPageIndex == 0) {
            setPageVisible(SHOW_SEARCH_EMPTY);
            if(mAdapter == null) return;
            mAdapter.notifyDataSetChanged();
            mDetailRecyclerView.setVisibility(View.INVISIBLE);
        } else if(CollectionUtil.isEmpty(mDataBeans)){
            setPageVisible(SHOW_SEARCH_EMPTY);
            if(mAdapter == null) return;
            mAdapter.notifyDataSetChanged();
            mDetailRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            // An empty later page with earlier results keeps them on screen and only stops further
            // load-more.
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onSearchDetailError(ApiException e) {
        // On failure mPageIndex is unchanged, so a retry asks for the same page again.
        stopRefreshingAndLoadMore();
        dismissDefaultLoadingDialog();
    }

    private void setSearchKeywordListData(List<SearchListBean.DataBean> content) {
        // The list pane is shown even for an empty reply, but the adapter is only updated when
        // suggestions exist, so earlier entries stay in it.
        setPageVisible(SHOW_SEARCH_LIST);
        if(CollectionUtil.notEmpty(content)) {
            if(mSearchListAdapter == null) {
                mSearchListAdapter = new SearchListAdapter(mContext);
                mSearchListAdapter.setAdapterData(content);
                mSearchRecyclerView.setAdapter(mSearchListAdapter);
            } else {
                mSearchListAdapter.setAdapterData(content);
                mSearchListAdapter.notifyDataSetChanged();
            }

            mSearchListAdapter.setOnItemClick(this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to any editor action, not only search; returning true consumes it when a query is
        // present, false leaves default handling.
        if(!TextUtils.isEmpty(mCurrentContent)) {
            if(mDataBeans != null) mDataBeans.clear();
            prepareSearchDetail();
            return true;
        }
        return false;
    }

    /**
     * Shows one container and sets the other three to GONE; unknown values change nothing.
     */
    private void setPageVisible(int showWhat) {
        switch (showWhat) {
            case SHOW_SEARCH_HISTORY:
                mHistoryLayout.setVisibility(View.VISIBLE);
                mSearchRecyclerView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
                break;

            case SHOW_SEARCH_LIST:
                mSearchRecyclerView.setVisibility(View.VISIBLE);
                mHistoryLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
                break;

            case SHOW_SEARCH_DETAIL:
                mRefreshLayout.setVisibility(View.VISIBLE);
                mHistoryLayout.setVisibility(View.GONE);
                mSearchRecyclerView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
                break;

            case SHOW_SEARCH_EMPTY:
                mEmptyLayout.setVisibility(View.VISIBLE);
                mHistoryLayout.setVisibility(View.GONE);
                mSearchRecyclerView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onListItemClick(String content) {
        // Set before setText because setText fires afterTextChanged synchronously; without it a
        // suggestion request would race the detail search.
        mNotGetSearchList = true;
        mPageIndex = PAGE_NUMBER;
        mCurrentContent = content;
        mEditText.setText(content);
        mEditText.requestFocus();
        // Places the cursor after the inserted text.
        mEditText.setSelection(content.length());
        SearchHistoryHelp.saveSearchHistory(mContext, mCurrentContent);
        requestSearchDetail(content);
    }

    @Override
    public void onHistoryClick(String content) {
        // Same order as onListItemClick: set the flag, write the text, save the entry, then
        // request the first detail page.
        mNotGetSearchList = true;
        mPageIndex = PAGE_NUMBER;
        mCurrentContent = content;
        mEditText.setText(content);
        mEditText.requestFocus();
        mEditText.setSelection(content.length());
        SearchHistoryHelp.saveSearchHistory(mContext, mCurrentContent);
        requestSearchDetail(content);
    }

    @Override
    public void onHistoryItemDelete(int position) {
        // Positions beyond the current list are ignored; the adapter is assumed to exist since the
        // tap came from it.
        if(position < mSearchHistories.size()) {
            mSearchHistories.remove(position);
            mSearchHistoryAdapter.setAdapterData(mSearchHistories);
            mSearchHistoryAdapter.notifyDataSetChanged();
            // The whole remaining list is handed to the store after the removal.
            SearchHistoryHelp.removeOneSearchHistory(mContext, mSearchHistories);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    public void refresh() {
        if (TextUtils.isEmpty(mCurrentContent)) return;
        // Refresh restarts at the first page so the reply replaces the results.
        mPageIndex = 0;
        requestSearchDetail(mCurrentContent);
    }

    private void loadMore() {
        if (TextUtils.isEmpty(mCurrentContent)) return;
        // Uses the page index advanced by the last full reply; load-more is disabled after a short
        // page.
        requestSearchDetail(mCurrentContent);
    }

    private void stopRefreshingAndLoadMore() {
        // Each indicator is finished only if it is active, so one helper serves success and error
        // paths for both gestures.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }
}
