package com.valvador.shixue.picker_view;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.valvador.shixue.R;
import com.valvador.shixue.picker_view.bean.JsonBean;
import com.valvador.shixue.picker_view.builder.OptionsPickerBuilder;
import com.valvador.shixue.picker_view.view.OptionsPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The region picker: three linked columns, province → city → district. */
@RunWith(RobolectricTestRunner.class)
public class OptionsPickerTest {

    @Test
    public void pickingAProvinceShowsItsCitiesAndConfirmReportsTheIndexes() {
        // The three lists as the screens build them from the district tree.
        ArrayList<JsonBean> provinces = new ArrayList<>();
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
        addProvince(provinces, cities, districts, "广东省", new String[]{"广州市", "深圳市"},
                new String[][]{{"天河区", "越秀区"}, {"南山区"}});
        addProvince(provinces, cities, districts, "浙江省", new String[]{"杭州市", "温州市"},
                new String[][]{{"西湖区", "上城区", "滨江区"}, {}});

        int[] picked = new int[3];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OptionsPickerView picker = new OptionsPickerBuilder(activity, (o1, o2, o3, v) -> {
            picked[0] = o1;
            picked[1] = o2;
            picked[2] = o3;
        }).setTitleText("地区").build();
        picker.setPicker(provinces, cities, districts);
        picker.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup columns = dialog.findViewById(R.id.picker_view_columns);
        NumberPicker province = (NumberPicker) columns.getChildAt(0);
        NumberPicker city = (NumberPicker) columns.getChildAt(1);
        NumberPicker district = (NumberPicker) columns.getChildAt(2);
        assertArrayEquals(new String[]{"广东省", "浙江省"}, province.getDisplayedValues());
        assertArrayEquals(new String[]{"广州市", "深圳市"}, city.getDisplayedValues());
        assertArrayEquals(new String[]{"天河区", "越秀区"}, district.getDisplayedValues());

        scrollTo(city, 1);
        assertArrayEquals(new String[]{"南山区"}, district.getDisplayedValues());

        scrollTo(province, 1);
        assertArrayEquals(new String[]{"杭州市", "温州市"}, city.getDisplayedValues());
        assertEquals("the city column goes back to its first entry", 0, city.getValue());
        assertArrayEquals(new String[]{"西湖区", "上城区", "滨江区"}, district.getDisplayedValues());

        scrollTo(city, 1);
        assertArrayEquals("a city without districts shows one blank row",
                new String[]{""}, district.getDisplayedValues());
        scrollTo(city, 0);
        scrollTo(district, 2);

        dialog.findViewById(R.id.picker_view_tv_submit).performClick();
        assertArrayEquals(new int[]{1, 0, 2}, picked);
        assertFalse(dialog.isShowing());
    }

    private static void addProvince(ArrayList<JsonBean> provinces, ArrayList<ArrayList<String>> cities,
                                    ArrayList<ArrayList<ArrayList<String>>> districts,
                                    String name, String[] cityNames, String[][] districtNames) {
        JsonBean province = new JsonBean();
        province.setName(name);
        provinces.add(province);
        cities.add(new ArrayList<>(Arrays.asList(cityNames)));
        ArrayList<ArrayList<String>> ofProvince = new ArrayList<>();
        for (String[] names : districtNames) {
            ofProvince.add(new ArrayList<>(Arrays.asList(names)));
        }
        districts.add(ofProvince);
    }

    /** What a finished swipe on a wheel does: a new value, then the change callback. */
    private static void scrollTo(NumberPicker column, int value) {
        int old = column.getValue();
        column.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(column).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(column, old, value);
        }
    }
}
