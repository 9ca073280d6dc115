/*
 * Holds three NumberPicker columns filled from a list, a list of lists and a list of lists of
 * lists. setPicker stores the data and fills all three columns. After that, value listeners refill
 * the dependent columns from the stored lists, using the current column values as indexes.
 * Out-of-range indexes and null lists give empty columns instead of exceptions.
 */
package com.valvador.shixue.picker_view.view;

import android.view.View;
import android.widget.NumberPicker;

import com.valvador.shixue.picker_view.bean.JsonBean;
import com.valvador.shixue.picker_view.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Three linked columns, e.g. province, city, district: the second column lists
 * options2Items[first], the third options3Items[first][second]. Moving a column resets the ones
 * to its right to their first entry. Confirm reports the three indexes.
 */
public class OptionsPickerView extends BasePickerView {
    private final NumberPicker mColumn1;
    private final NumberPicker mColumn2;
    private final NumberPicker mColumn3;
    private List<?> mOptions1Items;
    private List<? extends List<?>> mOptions2Items;
    private List<? extends List<? extends List<?>>> mOptions3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mColumn1 = addColumn();
        mColumn2 = addColumn();
        mColumn3 = addColumn();
        // Column 2 must be refilled before column 3, because fillColumn3 reads column 2's value to
        // pick the inner list.
        mColumn1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillColumn2();
            fillColumn3();
        });
        mColumn2.setOnValueChangedListener((picker, oldVal, newVal) -> fillColumn3());
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        setColumnValues(mColumn1, texts(options1Items), 0);
        fillColumn2();
        fillColumn3();
    }

    private void fillColumn2() {
        // item returns null when mOptions2Items is null or the first index has no entry, and texts
        // turns null into an empty list. Example: options2Items [[a, b], [c]] with column 1 at 1
        // gives column 2 the single entry c.
        setColumnValues(mColumn2, texts(item(mOptions2Items, mColumn1.getValue())), 0);
    }

    private void fillColumn3() {
        List<? extends List<?>> districts = item(mOptions3Items, mColumn1.getValue());
        setColumnValues(mColumn3, texts(item(districts, mColumn2.getValue())), 0);
    }

    @Override
    protected void onSubmit(View clickView) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mColumn1.getValue(), mColumn2.getValue(),
                    mColumn3.getValue(), clickView);
        }
    }

    /**
     * A null list, a negative index or an index at or past size gives null, so a ragged or missing
     * second or third level never throws.
     */
    private static <T> T item(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // String.valueOf turns a null entry into the text "null".
                texts.add(item instanceof JsonBean ? ((JsonBean) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }
}
