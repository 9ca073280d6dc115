/*
 * Shows a paged list of credential images, with pull-to-refresh and load-more. initView reads the
 * title and wires the refresh gestures, and initData requests the first page.
 * GetCredentialsPresenter then reports back through onGetCredentialStart and either
 * onGetCredentialReturn or onGetCredentialError. The mPage counter is shared by refresh, loadMore
 * and the return handler: it decides both which page is requested and whether results replace or
 * extend mDataBeans, the list that the adapter draws.
 */
package com.valvador.shixue.main.modules.mine.my_credentials;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.header.LeftIconRightIconHeader;
import com.torlatix.lib_base.ui.activity.BaseStatisticsActivity;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.mine.iview.IGetCredentialsView;
import com.valvador.shixue.main.modules.mine.presenter.GetCredentialsPresenter;
import com.valvador.shixue.main.modules.mine.response.GetCredentialsResponse;

import java.util.ArrayList;
import java.util.List;

public class MyCredentialsActivity extends BaseStatisticsActivity implements IGetCredentialsView {

    private static final String EXTRA_TITLE = "title";

    /**
     * Serves as the request size and also as the end-of-list test: a page with fewer rows than
     * this means no further pages.
     */
    private static final int PAGE_SIZE = 10;

    private String mTitle;

    private SmartRefreshLayout mSmartRefreshLayout;

    private EmptyView mEmptyView;

    private RecyclerView mRvCredentials;

    private CredentialsAdapter mCredentialsAdapter;

    private GetCredentialsPresenter mGetCredentialsPresenter;

    /**
     * Holds the 1-based number of the next page to request. It is set back to 1 by refresh and
     * advanced only after a full page arrives.
     */
    private int mPage = 1;

    private NestedScrollView mNestScroll;

    /**
     * The adapter holds this same list instance, so changes made here show up once the adapter is
     * notified.
     */
    private List<GetCredentialsResponse.RowsBean> mDataBeans = new ArrayList<>();

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, MyCredentialsActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(EXTRA_TITLE);
        }

        LeftIconRightIconHeader header = $(R.id.header);
        header.setTitle(mTitle);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        mSmartRefreshLayout = $(R.id.smart_refresh_layout);
        mNestScroll = $(R.id.nest_scroll);
        // Keeps load-more from firing when the first page does not fill the screen.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        mRvCredentials = $(R.id.rv_credentials);
        mEmptyView = $(R.id.empty_view);
    }

    @Override
    public void initData() {
        getCredentials();
        generateStayTimeInfo(getClass().toString(), _this().getString(R.string.my_credentials), "module", "", "", "");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_credentials;
    }

    /**
     * The presenter is rebuilt after it detaches, so a later refresh still has a live presenter to
     * call back into this view.
     */
    private void getCredentials() {
        if (mGetCredentialsPresenter == null || mGetCredentialsPresenter.isDetached()) {
            mGetCredentialsPresenter = new GetCredentialsPresenter(this);
        }

        mGetCredentialsPresenter.getCredentials(_this(), mPage, PAGE_SIZE);
    }

    @Override
    public void onGetCredentialStart() {
        // A pull gesture already shows its own indicator, so the blocking dialog is only used for
        // the initial load.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onGetCredentialReturn(GetCredentialsResponse response) {
        // Closes whichever indicator onGetCredentialStart left showing, before the response is
        // checked, so a failed response still clears it.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }

        if (!response.isOK()) {
            return;
        }

        List<GetCredentialsResponse.RowsBean> rows = response.getRows();
        // For example, 10 rows turns load-more on and moves mPage from 1 to 2, while 7 rows turns
        // it off and leaves mPage unchanged.
        boolean needLoadMore = CollectionUtil.size(rows) >= PAGE_SIZE;
        mSmartRefreshLayout.setEnableLoadMore(needLoadMore);

        // This must be read before mPage is incremented. Otherwise a full first page would raise
        // mPage to 2 and be appended to old data instead of replacing it.
        boolean isAppend = mPage != 1;
        if (needLoadMore) {
            mPage++;
        }

        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        // A first-page result, whether from the initial load or a refresh, discards earlier rows
        // so they are not duplicated.
        if (!isAppend) {
            mDataBeans.clear();
        }
        mDataBeans.addAll(rows);
        // Checks the combined list, not just this response, so an empty later page keeps the rows
        // already shown.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mNestScroll.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_no_credentials, getString(R.string.no_credentials_hint));
            return;
        }

        mNestScroll.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        showCredentials();
    }

    @Override
    public void onGetCredentialError(Throwable e) {
        // mPage is left as it was, so the next pull requests the same page again.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
    }

    /**
     * The adapter is created once with the shared list. Later calls pass the same list back and
     * redraw everything through notifyDataSetChanged.
     */
    private void showCredentials() {
        if (mCredentialsAdapter == null) {
            mCredentialsAdapter = new CredentialsAdapter(this, mDataBeans);
            mRvCredentials.setAdapter(mCredentialsAdapter);
        } else {
            mCredentialsAdapter.updateData(mDataBeans);
        }
    }

    class CredentialsAdapter extends RecyclerView.Adapter<CredentialsAdapter.CredentialsHolder> {

        private Context mContext;

        /**
         * Shadows the activity's field of the same name; binding reads this reference, which
         * updateData replaces.
         */
        private List<GetCredentialsResponse.RowsBean> mDataBeans;

        public CredentialsAdapter(Context context, List<GetCredentialsResponse.RowsBean> datas) {
            mContext = context;
            mDataBeans = datas;
        }

        public void updateData(List<GetCredentialsResponse.RowsBean> datas) {
            mDataBeans = datas;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CredentialsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CredentialsHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_my_credentials,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CredentialsHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(mDataBeans);
        }


        class CredentialsHolder extends RecyclerView.ViewHolder {

            public final ImageView ivCredentials;

            public CredentialsHolder(View itemView) {
                super(itemView);
                ivCredentials = itemView.findViewById(R.id.iv_Credentials);
            }

            /**
             * The position comes from getItemCount over the same list, so it stays within its
             * bounds.
             */
            public void bindData(int position) {
                GetCredentialsResponse.RowsBean data = mDataBeans.get(position);
                ImgLoader.INSTANCE.loadImage(data.getUrl(), ivCredentials);
            }
        }
    }

    /**
     * Resetting to page 1 makes the next response count as a first page, so it replaces the list.
     */
    public void refresh() {
        mPage = 1;
        getCredentials();
    }

    /**
     * Requests mPage as it is, which the last full page already advanced to the next page number.
     */
    private void loadMore() {
        getCredentials();
    }

    /**
     * Checks both states because the same callback ends either a refresh or a load-more, and only
     * the active one should be finished.
     */
    private void stopRefreshing() {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }

        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    private boolean isRefreshingOrLoadingMore() {
        return mSmartRefreshLayout.isRefreshing() || mSmartRefreshLayout.isLoading();
    }
}
