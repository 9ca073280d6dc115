/*
 * Builds a two-pane category browser, with first-level columns on the left and their sub-columns
 * on the right. Once the lazy base class reports the real view, it binds both RecyclerViews and
 * asks ColumnListPresenter for the column tree, which comes back through the IColumnListView
 * callbacks. convertDataBeanList flattens the second level of the reply into FirstColumnModel
 * entries, each holding its third-level children as SecondColumnModels behind an extra 'all'
 * entry. Both adapters are given mFirstColumnModels, and the code treats position i in either list
 * as the same column. Scrolling the right list highlights the matching left item, and tapping a
 * left item scrolls the right list to it.
 */
package com.valvador.shixue.main.modules.fen_lei.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.adapter.AllFirstColumnAdapter;
import com.valvador.shixue.main.modules.fen_lei.adapter.FirstColumnAllSonAdapter;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnListView;
import com.valvador.shixue.main.modules.fen_lei.presenter.ColumnListPresenter;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnListResponse;
import com.valvador.shixue.main.modules.fen_lei.response.model.FirstColumnModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.SecondColumnModel;

import java.util.ArrayList;
import java.util.List;

public class AllFragment extends LazyBaseMvpFragment implements IColumnListView {

    private RecyclerView mRvFirstColumn;
    private RecyclerView mRvSecondColumn;
    /**
     * Flattened left-pane entries; cleared and refilled on each usable reply and passed to both
     * adapters, so its indices address both lists.
     */
    private List<FirstColumnModel> mFirstColumnModels = new ArrayList<>();
    private ColumnListPresenter mColumnListPresenter;
    private AllFirstColumnAdapter mAllFirstColumnAdapter;
    private FirstColumnAllSonAdapter mFirstColumnAllSonAdapter;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onRealViewLoaded() {
        mRvFirstColumn = (RecyclerView) $(R.id.rv_first_column);
        mRvSecondColumn = (RecyclerView) $(R.id.rv_second_column);
        // Final so the anonymous scroll listener below can read visible positions from this
        // manager.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSecondColumn.setLayoutManager(layoutManager);
        mRvSecondColumn.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // These are the three scroll states RecyclerView defines, so the check passes on
                // every state change, including mid-drag and fling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Can be RecyclerView.NO_POSITION (-1) when nothing is visible; the value is
                    // passed on unchanged.
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();

                    // Stays null until the first usable reply builds the left adapter.
                    if (mAllFirstColumnAdapter != null) {
                        mAllFirstColumnAdapter.modifyData(firstPosition);
                    }
                }
            }
        });
        getColumnList();
    }

    private void getColumnList() {
        // A new presenter is made on first use or once the old one reports it is detached, so the
        // request still reaches this view's callbacks.
        if (mColumnListPresenter == null || mColumnListPresenter.isDetached()) {
            mColumnListPresenter = new ColumnListPresenter(this);
        }
        mColumnListPresenter.columnList(getActivity());
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_all;
    }

    public static AllFragment newInstance() {
        Bundle args = new Bundle();
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onColumnListStart() {
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onColumnListReturned(ColumnListResponse response) {
        dismissDefaultLoadingDialog();
        // On a non-OK reply or empty data, the panes keep their previous contents and no message
        // is shown.
        if (!response.isOK()) {
            return;
        }

        List<ColumnListResponse.DataBean> dataBeans = response.getData();
        if (CollectionUtil.isEmpty(dataBeans)) {
            return;
        }

        convertDataBeanList(dataBeans);
    }

    @Override
    public void onColumnListError(ApiException error) {
        dismissDefaultLoadingDialog();

        ToastHelper.showCommonToast(getActivity(), error.getDisplayMessage());
    }

    /**
     * Only the second level of the tree becomes left-pane entries; a top-level DataBean is used
     * just to reach its children. Example: two top beans with 3 and 2 children give 5
     * FirstColumnModels, in that order.
     */
    private void convertDataBeanList(List<ColumnListResponse.DataBean> list) {
        mFirstColumnModels.clear();
        FirstColumnModel firstColumnModel;
        String id;
        String type;
        double price;
        String isBuy;
        String name;
        String description;
        boolean isDefault;
        String icon;
        List<ColumnListResponse.DataBean.ChildrenListBeanXX> secondList;
        List<SecondColumnModel> secondColumnModels;
        int size = CollectionUtil.size(list);
        for (int i = 0; i < size; i++) {
            ColumnListResponse.DataBean dataBean = list.get(i);
            // Null top-level and second-level entries are skipped, so positions count only the
            // non-null children.
            if (dataBean == null) {
                continue;
            }

            secondList = dataBean.getChildrenList();
            int length = CollectionUtil.size(secondList);
            for (int j = 0; j < length; j++) {
                ColumnListResponse.DataBean.ChildrenListBeanXX childrenListBeanXX = secondList.get(j);
                if (childrenListBeanXX == null) {
                    continue;
                }

                id = childrenListBeanXX.getId();
                name = childrenListBeanXX.getName();
                description = childrenListBeanXX.getDescription();
                icon = childrenListBeanXX.getIcon();
                type = childrenListBeanXX.getType();
                price = childrenListBeanXX.getPrice();
                isBuy = childrenListBeanXX.getIsBuy();
                List<ColumnListResponse.DataBean.ChildrenListBeanXX.ChildrenListBeanX> thirdList = childrenListBeanXX.getChildrenList();
                // True for the first child of each top-level group, so several entries can be
                // default at once.
                isDefault = j == 0 ? true : false;
                firstColumnModel = new FirstColumnModel(id, type, price, isBuy, name, description, isDefault);
                secondColumnModels = new ArrayList<>();
                int cout = CollectionUtil.size(thirdList);
                String thirdId, thirdName, thirdDescription, thirdIcon, thirdType, thirdIsBuy;
                double thirdPrice;
                for (int k =0; k < cout; k++) {
                    ColumnListResponse.DataBean.ChildrenListBeanXX.ChildrenListBeanX childrenListBeanX = thirdList.get(k);
                    thirdId = childrenListBeanX.getId();
                    thirdName = childrenListBeanX.getName();
                    thirdDescription = childrenListBeanX.getDescription();
                    thirdIcon = childrenListBeanX.getIcon();
                    thirdType = childrenListBeanX.getType();
                    thirdPrice = childrenListBeanX.getPrice();
                    thirdIsBuy = childrenListBeanX.getIsBuy();

                    // Each sub-entry carries its parent's id, type, price and isBuy next to its
                    // own fields.
                    SecondColumnModel secondColumnModel = new SecondColumnModel(id, type, price,
                            isBuy, thirdPrice, thirdIsBuy, thirdId, thirdType, thirdName, thirdDescription, thirdIcon);
                    secondColumnModels.add(secondColumnModel);
                }

                // The synthetic 'all' entry takes the parent's identity and icon, uses zero price
                // and empty third-level id, type and isBuy, and uses the localized 'all' text as
                // both name and description.
                SecondColumnModel secondColumnModel = new SecondColumnModel(id, type, price,
                        isBuy, 0.0d, "",
                        "", "", getString(R.string.all), getString(R.string.all), icon);

                // Inserted at index 0 after the loop, so a child with 3 sub-entries yields 4
                // entries with 'all' first.
                secondColumnModels.add(0, secondColumnModel);

                firstColumnModel.setSecondColumnModels(secondColumnModels);

                mFirstColumnModels.add(firstColumnModel);
            }
        }

        // Runs even when every entry was skipped, which leaves both panes empty.
        showFirstColumnView();
    }

    private void showFirstColumnView() {
        // The adapter and layout manager are created once; later replies only push the refreshed
        // list.
        if (mAllFirstColumnAdapter == null) {
            mAllFirstColumnAdapter = new AllFirstColumnAdapter(getActivity(), mFirstColumnModels);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvFirstColumn.setLayoutManager(layoutManager);
            mRvFirstColumn.setAdapter(mAllFirstColumnAdapter);
        } else {
            mAllFirstColumnAdapter.updateData(mFirstColumnModels);
        }

        // This runs after every usable reply, not only when the adapter is first created.
        mAllFirstColumnAdapter.addItemClickListener(new AllFirstColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //定位到列表某一项
                mRvSecondColumn.scrollToPosition(position);
                // scrollToPosition alone only brings the item into view, while an offset of 0 pins
                // it to the top edge. The cast holds because onRealViewLoaded set a
                // LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvSecondColumn.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        showSecondColumnView();
    }

    /**
     * The right pane keeps the layout manager set in onRealViewLoaded, so only its adapter is
     * handled here.
     */
    private void showSecondColumnView() {
        if (mFirstColumnAllSonAdapter == null) {
            mFirstColumnAllSonAdapter = new FirstColumnAllSonAdapter(getActivity(), mFirstColumnModels);
            mRvSecondColumn.setAdapter(mFirstColumnAllSonAdapter);
        } else {
            mFirstColumnAllSonAdapter.updateData(mFirstColumnModels);
        }
    }
}
