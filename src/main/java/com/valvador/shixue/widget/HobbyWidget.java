/*
 * Shows a hobby picker with a back control, a list of hobby chips and a save button. setData turns
 * a list of hobby names and a comma-separated string of chosen names into HobbyModel items, and
 * marks the chosen ones. The nested adapter draws each item from its select flag. Tapping an item
 * flips that flag and reports the item back, so the widget adds it to or removes it from
 * mSelectHobbies. Save hands that list to the OnHobbyClickListener, and the back control asks the
 * listener to dismiss. The listener field is read at click time, so setClickListener can be called
 * before or after setData.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.CommonUtils;
import com.shixue.lib_common.view.SpacesItemDecoration;
import com.valvador.shixue.R;
import com.valvador.shixue.widget.model.HobbyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：兴趣爱好选择widget
 */
public class HobbyWidget extends LinearLayout {
    /**
     * Each HobbyWidget holds its own listener, set through setClickListener.
     */
    private OnHobbyClickListener mOnHobbyClickListener;
    private View mViewBack;
    private RecyclerView mRvHobby;
    private Context mContext;
    private HobbyAdapter mHobbyAdapter;
    private TextView mTvSave;
    /**
     * Current selection, rebuilt on every setData call; the save button passes this same list
     * object to the listener, not a copy.
     */
    private List<HobbyModel> mSelectHobbies = new ArrayList<>();

    public HobbyWidget(Context context) {
        this(context, null);
    }

    public HobbyWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HobbyWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this widget as root attaches the layout's children directly to it, so the
        // findViewById calls in initView can find them; it must run before initView.
        LayoutInflater.from(context).inflate(R.layout.layout_hobby_widget, this);
        initView();
    }

    private void initView() {
        CommonUtils.setViewBackground(this, R.drawable.bg_login_top_angel);
        mViewBack = findViewById(R.id.back);
        mRvHobby = findViewById(R.id.rv_hobby);
        mTvSave = findViewById(R.id.tv_save);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dimen_24);
        // Added only once at construction, so repeated setData calls do not stack extra spacing
        // decorations.
        mRvHobby.addItemDecoration(new SpacesItemDecoration(dimensionPixelSize, dimensionPixelSize, false));
    }

    public void setData(List<String> hobbys, String selectHobbys) {
        // The back control gets its listener only here, so it does nothing until setData has been
        // called.
        mViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHobbyClickListener != null) {
                    mOnHobbyClickListener.dismissDialog();
                }
            }
        });

        covertData(hobbys, selectHobbys);
    }

    /**
     * 转化数据
     *
     * @param hobbys
     * @param selectHobbys
     */
    private void covertData(List<String> hobbys, String selectHobbys) {
        // Every hobby starts unselected; selection is applied only by matching against
        // selectHobbys below.
        List<HobbyModel> list = new ArrayList<>();
        int size = CollectionUtil.size(hobbys);
        for (int i = 0; i < size; i++) {
            list.add(new HobbyModel(hobbys.get(i), false));
        }

        // A fresh list on each call, so selections from an earlier setData call do not carry over.
        mSelectHobbies = new ArrayList<>();
        if (!TextUtils.isEmpty(selectHobbys)) {
            // For example "Reading, Music" splits into "Reading" and " Music", and trim makes the
            // second match "Music". Names not in hobbys are skipped. A name given twice adds the
            // same model twice, and duplicate hobby names all get selected.
            String[] split = selectHobbys.split(",");
            int size1 = CollectionUtil.size(split);
            for (int i = 0; i < size1; i++) {
                String s = split[i];
                int size2 = CollectionUtil.size(list);
                for (int i1 = 0; i1 < size2; i1++) {
                    HobbyModel hobbyModel = list.get(i1);
                    String hobby = hobbyModel.getHobby();
                    // Only the chosen token is trimmed; hobby names are compared exactly as given.
                    if (TextUtils.equals(s.trim(), hobby)) {
                        hobbyModel.setSelect(true);
                        mSelectHobbies.add(hobbyModel);
                    }
                }
            }
        }

        // The adapter is created once and then reused; later calls swap in the new list and
        // refresh every row.
        if (mHobbyAdapter == null) {
            mHobbyAdapter = new HobbyAdapter(mContext, list);
            mRvHobby.setAdapter(mHobbyAdapter);
        } else {
            mHobbyAdapter.updateData(list);
        }

        // Replaced on every call. It mirrors the adapter's toggle into mSelectHobbies through
        // List.contains and remove, so matching follows HobbyModel's equals.
        mHobbyAdapter.setOnClickIteListener(new HobbyAdapter.ClickItemListener() {
            @Override
            public void onHobbyClick(HobbyModel hobbyModel) {
                if (mSelectHobbies.contains(hobbyModel)) {
                    mSelectHobbies.remove(hobbyModel);
                } else {
                    mSelectHobbies.add(hobbyModel);
                }
            }
        });

        // Sends the live selection list, which keeps changing as the user taps items until the
        // popup is gone.
        mTvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHobbyClickListener != null) {
                    mOnHobbyClickListener.onHobbyClick(mSelectHobbies);
                }
            }
        });
    }

    public void setClickListener(OnHobbyClickListener onHobbyClickListener) {
        this.mOnHobbyClickListener = onHobbyClickListener;
    }

    public interface OnHobbyClickListener {
        void onHobbyClick(List<HobbyModel> hobbyModels);

        void dismissDialog();
    }

    /**
     * Holds the model list by reference, so flags flipped here change the same HobbyModel objects
     * that the widget's selection list holds.
     */
    static class HobbyAdapter extends RecyclerView.Adapter<HobbyAdapter.HobbyHolder> {
        private List<HobbyModel> mDataBeans;
        private Context mContext;

        public HobbyAdapter(Context context, List<HobbyModel> list) {
            mContext = context;
            mDataBeans = list;
        }

        public void updateData(List<HobbyModel> list) {
            mDataBeans = list;
            // Rebinds every row, so each row redraws from the flags of the new list.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public HobbyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HobbyHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_hobby, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HobbyHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(mDataBeans);
        }

        class HobbyHolder extends RecyclerView.ViewHolder {
            private final TextView tvHobby;
            private final ImageView ivHobbySelect;

            public HobbyHolder(@NonNull View itemView) {
                super(itemView);
                tvHobby = itemView.findViewById(R.id.tv_hobby);
                ivHobbySelect = itemView.findViewById(R.id.iv_hobby_select);
            }

            /**
             * Text color, background and check icon all follow the model's select flag at bind
             * time.
             */
            public void bindData(final int position) {
                HobbyModel hobbyModel = mDataBeans.get(position);
                tvHobby.setText(hobbyModel.getHobby());
                boolean select = hobbyModel.isSelect();
                tvHobby.setTextColor(select ? mContext.getResources().getColor(R.color.color_3878F9) : mContext.getResources().getColor(R.color.text_2F3B50_80));
                itemView.setBackgroundResource(select ? R.drawable.shape_bg_hobby_select : R.drawable.shape_bg_hobby_default);
                ivHobbySelect.setVisibility(select ? VISIBLE : GONE);
                // Built again on every bind and captures that bind's select value and position.
                // The flag is flipped first, then notifyItemChanged rebinds the row so the next
                // tap sees the new state. The widget's listener is called after the flag has
                // already changed.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hobbyModel.setSelect(!select);
                        notifyItemChanged(position);
                        if (mClickIteListener != null) {
                            mClickIteListener.onHobbyClick(hobbyModel);
                        }
                    }
                });
            }
        }

        private ClickItemListener mClickIteListener;

        public void setOnClickIteListener(ClickItemListener itemListener) {
            mClickIteListener = itemListener;
        }

        public interface ClickItemListener {
            void onHobbyClick(HobbyModel hobbyModel);
        }
    }
}
