/*
 * Shows a two-pane catalogue of columns with a purchase bar, built from one column-list request.
 * Lazy loading calls onRealViewLoaded, which binds views and asks ColumnListPresenter for data,
 * and the answer comes back through the IColumnListView callbacks. convertDataBeanList flattens a
 * successful answer into FirstColumnModel objects, each holding SecondColumnModel lists that in
 * turn hold ThirdColumnModel lists. Tapping a left-hand item swaps the right-hand list to its
 * children and refreshes the buy bar from that model. A payment success, from the pay sheet or a
 * PaySuccessEvent, marks the selected model and hides the bar.
 */
package com.valvador.shixue.main.modules.fen_lei.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.Util;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.adapter.AllFirstColumnAdapter;
import com.valvador.shixue.main.modules.fen_lei.adapter.NewFirstColumnAllSonAdapter;
import com.valvador.shixue.main.modules.fen_lei.event.PaySuccessEvent;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnListView;
import com.valvador.shixue.main.modules.fen_lei.presenter.ColumnListPresenter;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnListResponse;
import com.valvador.shixue.main.modules.fen_lei.response.model.FirstColumnModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.SecondColumnModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.ThirdColumnModel;
import com.valvador.shixue.pay_ali.PayWidget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAllFragment extends LazyBaseMvpFragment implements IColumnListView {
    /**
     * Set as soon as any list response arrives, before its isOK check, so it records that the
     * request came back rather than that usable data arrived. The error callback never sets it.
     */
    public boolean mLoadSuccess;
    private AllFirstColumnAdapter mAllFirstColumnAdapter;
    private ColumnListPresenter mColumnListPresenter;
    /**
     * Index into mFirstColumnModels of the selected left-hand item. It keeps its value across
     * refreshes and only reload resets it to 0, so it must stay below the size of each new list.
     */
    private int mCurrentSelectFirstColumnPosition;
    private NewFirstColumnAllSonAdapter mFirstColumnAllSonAdapter;
    /**
     * showBuyView fills this from the selected model's product id, not its column id. Likewise
     * mFirstColumnType and mFirstDescription hold its product type and product name, and these are
     * what the pay widget receives.
     */
    private String mFirstColumnId;
    private FirstColumnModel mFirstColumnModel;
    private List<FirstColumnModel> mFirstColumnModels = new ArrayList<>();
    private String mFirstColumnType;
    private String mFirstDescription;
    private String mFirstIsBuy;
    private double mFirstPrice;
    private RecyclerView mRvFirstColumn;
    private RecyclerView mRvSecondColumn;
    private TextView mTvMoneyBuy;
    private TextView mTvMoneyNum;
    private View mViewBuyContainer;

    public static NewAllFragment newInstance() {
        Bundle args = new Bundle();
        NewAllFragment fragment = new NewAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are bound here, before the request starts, because the response handlers write to both
     * lists and the buy bar views.
     */
    @Override
    protected void onRealViewLoaded() {
        mRvFirstColumn = $(R.id.rv_first_column);
        mRvSecondColumn = $(R.id.rv_second_column);
        mViewBuyContainer = $(R.id.buy_container);
        mTvMoneyNum = $(R.id.tv_money_num);
        mTvMoneyBuy = $(R.id.tv_buy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Only the right-hand list gets its layout manager here; the left-hand one gets its own in
        // showFirstColumnView when its adapter is first made.
        mRvSecondColumn.setLayoutManager(linearLayoutManager);
        getColumnList();
        // Opens the pay sheet with whatever product fields showBuyView last stored.
        mTvMoneyBuy.setOnClickListener(v -> showBottomBuyView());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        // Registered here and unregistered in onDestroy, so upPaySuccessEvent receives events only
        // while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a PayWidget for the selected product, passing its price through Util.formatPrice, and
     * shows it in a bottom sheet on the child fragment manager.
     */
    private void showBottomBuyView() {
        PayWidget widget = new PayWidget(getActivity());
        widget.setWidgetData(mFirstColumnId, mFirstColumnType,
                getString(R.string.column_lesson), mFirstDescription, Util.formatPrice(mFirstPrice));
        BottomDialogFragment dialog = new BottomDialogFragment.Builder()
                .setView(widget)
                .build();
        dialog.show(getChildFragmentManager(), "NewAllFragment");
        // The listener is attached after show and uses the dialog captured above. Close dismisses
        // the sheet; a failed payment leaves it open.
        widget.setOnOnPayWidgetClickListener(new PayWidget.OnPayWidgetClickListener() {
            @Override
            public void onClickClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayFinalState(boolean success) {
                if (success) {
                    dialog.dismiss();
                    // Writing "0" keeps the bar hidden if showBuyView runs again for this item,
                    // since the bar shows only for "1".
                    if (mFirstColumnModel != null) mFirstColumnModel.setIsBuy("0");
                    mViewBuyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取栏目
     */
    private void getColumnList() {
        // A new presenter is made on first use or when the old one reports itself detached;
        // otherwise the same one serves reloads.
        if (mColumnListPresenter == null || mColumnListPresenter.isDetached()) {
            mColumnListPresenter = new ColumnListPresenter(this);
        }
        mColumnListPresenter.columnList(getActivity());
    }

    @Override
    public void onColumnListStart() {
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onColumnListReturned(ColumnListResponse response) {
        mLoadSuccess = true;
        // The dialog opened in onColumnListStart is closed before either early return, so a non-OK
        // or empty answer leaves the lists unchanged with no spinner left showing.
        dismissDefaultLoadingDialog();
        if (!response.isOK()) return;
        List<ColumnListResponse.DataBean> dataList = response.getData();
        if (CollectionUtil.isEmpty(dataList)) return;
        convertDataBeanList(dataList);
    }

    @Override
    public void onColumnListError(ApiException apiException) {
        // Errors only close the dialog and show the message; the lists keep their previous
        // content.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(getActivity(), apiException.getDisplayMessage());
    }

    /**
     * 解析数据
     *
     * @param dataList 数据列表
     */
    private void convertDataBeanList(List<ColumnListResponse.DataBean> dataList) {
        // The same list object is cleared and refilled, then handed to the left-hand adapter,
        // either at creation or through updateData.
        mFirstColumnModels.clear();
        int size = CollectionUtil.size(dataList);
        for (int i = 0; i < size; i++) {
            ColumnListResponse.DataBean dataBean = dataList.get(i);
            if (dataBean == null) continue;
            // The top-level entries become no model themselves; the children of every top-level
            // entry are joined into one flat first-level list. For example, two entries with 3 and
            // 2 children give five first-level models.
            List<ColumnListResponse.DataBean.ChildrenListBeanXX> childrenList = dataBean.getChildrenList();
            int childrenListSize = CollectionUtil.size(childrenList);
            for (int j = 0; j < childrenListSize; j++) {
                ColumnListResponse.DataBean.ChildrenListBeanXX firstChildrenBean = childrenList.get(j);
                if (firstChildrenBean == null) continue;
                String firstColumnId = firstChildrenBean.getId();
                String firstColumnName = firstChildrenBean.getName();
                String firstDescription = firstChildrenBean.getDescription();
                String firstIcon = firstChildrenBean.getIcon();
                String firstColumnType = firstChildrenBean.getType();
                double firstPrice = firstChildrenBean.getPrice();
                String firstIsBuy = firstChildrenBean.getIsBuy();
                String productId = firstChildrenBean.getProductId();
                String productType = firstChildrenBean.getProductType();
                String productName = firstChildrenBean.getProductName();
                List<ColumnListResponse.DataBean.ChildrenListBeanXX.ChildrenListBeanX> secondColumnList = firstChildrenBean.getChildrenList();
                // The last argument is true only when j is 0, the first child within each
                // top-level entry, so two top-level entries give two models with true.
                FirstColumnModel firstColumnModel = new FirstColumnModel(productId, productType, productName, firstColumnId, firstColumnType, firstPrice, firstIsBuy, firstColumnName, firstDescription, j == 0);
                List<SecondColumnModel> secondColumnModels = new ArrayList<>();
                int secondColumnListSize = CollectionUtil.size(secondColumnList);
                for (int n = 0; n < secondColumnListSize; n++) {
                    ColumnListResponse.DataBean.ChildrenListBeanXX.ChildrenListBeanX secondBean = secondColumnList.get(n);
                    String id = secondBean.getId();
                    String name = secondBean.getName();
                    String description = secondBean.getDescription();
                    String icon = secondBean.getIcon();
                    String type = secondBean.getType();
                    double price = secondBean.getPrice();
                    String isBuy = secondBean.getIsBuy();
                    // Each second-level model carries its parent's id, type, price and buy flag
                    // next to its own values.
                    SecondColumnModel secondColumnModel = new SecondColumnModel(firstColumnId, firstColumnType, firstPrice, firstIsBuy, price, isBuy, id, type, name,
                            description, icon);
                    secondColumnModels.add(secondColumnModel);

                    List<ColumnListResponse.DataBean.ChildrenListBeanXX.ChildrenListBeanX.ChildrenListBean> thirdColumnList = secondBean.getChildrenList();
                    int thirdColumnListSize = CollectionUtil.size(thirdColumnList);
                    List<ThirdColumnModel> thirdColumnModels = new ArrayList<>();
                    for (int k = 0; k < thirdColumnListSize; k++) {
                        ColumnListResponse.DataBean.ChildrenListBeanXX.ChildrenListBeanX.ChildrenListBean thirdBean = thirdColumnList.get(k);
                        String productIdThird = thirdBean.getProductId();
                        String productNameThird = thirdBean.getProductName();
                        String productTypeThird = thirdBean.getProductType();
                        // Each third-level model gets its own product fields, then its parent
                        // second-level id, type, price and buy flag, then its own values.
                        ThirdColumnModel thirdColumnModel = new ThirdColumnModel(productIdThird, productNameThird, productTypeThird, id, type, price, isBuy, thirdBean.getType(),
                                thirdBean.getPrice(), thirdBean.getIsBuy(), thirdBean.getId(), thirdBean.getName(), thirdBean.getDescription(), thirdBean.getIcon());
                        thirdColumnModels.add(thirdColumnModel);
                        // The same list is set on every pass, so it stays attached when the loop
                        // ends. A second-level item with no children never gets a list set here.
                        secondColumnModel.setThirdColumnModels(thirdColumnModels);
                    }
                }
                firstColumnModel.setSecondColumnModels(secondColumnModels);
                mFirstColumnModels.add(firstColumnModel);
            }
        }
        // Rendering starts only after the whole tree is built, so the adapters never receive a
        // partly filled list.
        showFirstColumnView();
    }

    /**
     * 显示一级目录
     */
    private void showFirstColumnView() {
        // The left-hand adapter and its layout manager are made once; later responses go through
        // updateData.
        if (mAllFirstColumnAdapter == null) {
            mAllFirstColumnAdapter = new AllFirstColumnAdapter(getActivity(), mFirstColumnModels);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRvFirstColumn.setLayoutManager(linearLayoutManager);
            mRvFirstColumn.setAdapter(mAllFirstColumnAdapter);
        } else {
            mAllFirstColumnAdapter.updateData(mFirstColumnModels);
        }
        // Runs on every refresh once the adapter exists. A tap stores the index, swaps the
        // right-hand list and refreshes the buy bar from the tapped model.
        mAllFirstColumnAdapter.addItemClickListener(new AllFirstColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mCurrentSelectFirstColumnPosition = position;
                showSecondColumnView(mCurrentSelectFirstColumnPosition);
                showBuyView();
                // The scroll is posted so it runs after the right-hand list has taken the new
                // data. An offset of 0 puts the first item flush with the top edge.
                mRvSecondColumn.post(new Runnable() {
                    @Override
                    public void run() {
                        mRvSecondColumn.scrollToPosition(0);
                        ((LinearLayoutManager) mRvSecondColumn.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                });
            }
        });
        // Without a tap the stored index is used, 0 on first load, so the first model's children
        // and buy bar appear at once.
        showSecondColumnView(mCurrentSelectFirstColumnPosition);
        showBuyView();
    }

    /**
     * 购买按钮
     */
    private void showBuyView() {
        // Copies the selected model's product id, name and type, plus its buy flag and price, into
        // the fields that showBottomBuyView passes to the pay widget.
        if (CollectionUtil.isEmpty(mFirstColumnModels)) return;
        mFirstColumnModel = mFirstColumnModels.get(mCurrentSelectFirstColumnPosition);
        if (mFirstColumnModel == null) return;
        mFirstColumnId = mFirstColumnModel.getProductId();
        mFirstDescription = mFirstColumnModel.getProductName();
        mFirstColumnType = mFirstColumnModel.getProductType();
        mFirstIsBuy = mFirstColumnModel.getIsBuy();
        mFirstPrice = mFirstColumnModel.getPrice();
        // The bar is visible only when the flag is exactly "1"; null, "0" or any other value hides
        // it.
        mViewBuyContainer.setVisibility(TextUtils.equals(mFirstIsBuy, "1") ? View.VISIBLE : View.GONE);
        // The label is the buy string followed by buy_member formatted with the product name.
        mTvMoneyBuy.setText(getString(R.string.buy) + getString(R.string.buy_member, mFirstDescription));
        // Shows two decimals in the default locale, e.g. 9.5 becomes "9.50" and 12 becomes
        // "12.00".
        mTvMoneyNum.setText(String.format("%.2f", mFirstPrice));
    }

    /**
     * 显示二级目录
     */
    private void showSecondColumnView(int position) {
        // Leaves the right-hand list untouched when nothing is loaded or the chosen model is null.
        if (CollectionUtil.isEmpty(mFirstColumnModels)) return;
        FirstColumnModel firstColumnModel = mFirstColumnModels.get(position);
        if (firstColumnModel == null) return;
        List<SecondColumnModel> secondColumnModels = firstColumnModel.getSecondColumnModels();
        // The right-hand adapter is created once and reused for every selected first-level model
        // through updateData.
        if (mFirstColumnAllSonAdapter == null) {
            mFirstColumnAllSonAdapter = new NewFirstColumnAllSonAdapter(getActivity(), secondColumnModels);
            mRvSecondColumn.setAdapter(mFirstColumnAllSonAdapter);
        } else {
            mFirstColumnAllSonAdapter.updateData(secondColumnModels);
        }
    }

    /**
     * Resets the selection to the first item before requesting again, so the refreshed lists start
     * at index 0 whatever was picked before.
     */
    public void reload() {
        mCurrentSelectFirstColumnPosition = 0;
        getColumnList();
    }

    /**
     * Delivered on the main thread, so the bar can be hidden directly. Only the model last read by
     * showBuyView gets the "0" flag, the same value the pay sheet writes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upPaySuccessEvent(PaySuccessEvent paySuccessEvent) {
        if (mFirstColumnModel != null) {
            mFirstColumnModel.setIsBuy("0");
        }
        mViewBuyContainer.setVisibility(View.GONE);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_new_all;
    }
}
