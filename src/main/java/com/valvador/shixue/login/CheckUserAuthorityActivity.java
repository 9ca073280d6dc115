/*
 * Shows a searchable list of organisation names and hands the tapped name back to whoever started
 * the screen. initData creates the presenter and loads page 1 with an empty keyword. After that,
 * each edit of the search box asks the presenter again for page 1 with the trimmed text, and each
 * OK reply replaces the whole list through setList. Tapping a row sets RESULT_OK with the name
 * under EXTRA_AUTHORITY and finishes; the header's left icon finishes without setting a result.
 */
package com.valvador.shixue.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.login.iview.IQueryAllOrgView;
import com.valvador.shixue.login.presenter.QueryAllOrgPresenter;
import com.valvador.shixue.login.vo.response.QueryAllOrgResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Lists the organisations whose name contains what the user types (all of them while nothing is
 * typed). The tapped one goes back to the profile screen as the result extra "authority".
 */
public class CheckUserAuthorityActivity extends XShiBaseMvpActivity implements IQueryAllOrgView, TextWatcher {

    /**
     * The profile screen reads the result of this request code.
     */
    public static final int REQUEST_CODE = 101;
    /**
     * The caller reads the chosen organisation name from the result Intent under this key.
     */
    public static final String EXTRA_AUTHORITY = "authority";
    /**
     * Only page 1 is ever requested with this size, so the list never holds more than one page of
     * a reply.
     */
    private static final int PAGE_SIZE = 20;

    private QueryAllOrgPresenter mPresenter;
    private BaseQuickAdapter<QueryAllOrgResponse.RowsBean, BaseViewHolder> mAdapter;

    public static void start(Activity activity) {
        // Launched for a result so that REQUEST_CODE comes back to the caller's onActivityResult.
        activity.startActivityForResult(new Intent(activity, CheckUserAuthorityActivity.class), REQUEST_CODE);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_check_user_authority;
    }

    @Override
    public void initView() {
        LeftIconHeader header = $(R.id.header);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        ((EditText) $(R.id.et_authority)).addTextChangedListener(this);
        RecyclerView rvAuthority = $(R.id.rv_authority);
        rvAuthority.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive only through setList in onQueryAllOrgReturned.
        mAdapter = new BaseQuickAdapter<QueryAllOrgResponse.RowsBean, BaseViewHolder>(R.layout.adapter_search_list, null) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, QueryAllOrgResponse.RowsBean item) {
                holder.setText(R.id.adapter_search_list_text, item.getName());
                // The listener is set again on every bind and captures that bind's item, so a
                // recycled row returns the name it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_AUTHORITY, item.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }
        };
        rvAuthority.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // afterTextChanged uses mPresenter, so this assignment must happen before any text change
        // reaches the watcher.
        mPresenter = new QueryAllOrgPresenter(this);
        mPresenter.queryAllOrg(this, "", 1, PAGE_SIZE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes "  abc " and "abc" send the same keyword, and spaces alone search with an
        // empty one, as the first load does. Nothing here cancels earlier queries, so the list
        // shows whichever reply arrives last.
        mPresenter.queryAllOrg(this, s.toString().trim(), 1, PAGE_SIZE);
    }

    @Override
    public void onQueryAllOrgStart() {

    }

    @Override
    public void onQueryAllOrgReturned(QueryAllOrgResponse queryAllOrgResponse) {
        // A reply not flagged OK leaves the current list untouched and tells the user nothing.
        if (!queryAllOrgResponse.isOK()) return;
        mAdapter.setList(queryAllOrgResponse.getRows());
    }

    @Override
    public void onQueryAllOrgError(ApiException apiException) {
        // A failure only shows its message as a toast; the list keeps its previous rows.
        showToast(apiException.getDisplayMessage());
    }
}
