/*
 * Drives the province, city and district wheel picker. It checks that each wheel's items follow
 * the selection of the wheel before it, and that the confirm button returns the chosen area as a
 * DeliveryAddress result that includes its zipcode. Each test builds a fresh activity and moves
 * the wheels with setCurrentItem. It then clicks btn_confirm and reads the result intent and code
 * from the activity's Robolectric shadow.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.view.wheel.widget.WheelView;
import com.torlavan.punch.view.wheel.widget.adapters.ArrayWheelAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivityTest extends AppTestCase {

    /** The names a wheel shows. */
    static List<String> items(WheelView wheel) {
        // Reads the wheel's private viewAdapter field by reflection to get at the item texts. The
        // assignment casts it to ArrayWheelAdapter, so an adapter of another type fails the test
        // with a ClassCastException.
        ArrayWheelAdapter<?> adapter = ReflectionHelpers.getField(wheel, "viewAdapter");
        List<String> out = new ArrayList<>();
        // Copies every item in wheel order as a String, so the list compares by equals with
        // List.of(...).
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            out.add(adapter.getItemText(i).toString());
        }
        return out;
    }

    /** The wheels come from province_data.xml, each follows the one before, and the chosen area comes back. */
    @Test
    public void wheelsFollowTheDataFileAndReturnTheChosenArea() {
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, new Intent()).setup().get();
        WheelView province = picker.findViewById(R.id.id_province);
        WheelView city = picker.findViewById(R.id.id_city);
        WheelView district = picker.findViewById(R.id.id_district);
        assertEquals(List.of("Beijing", "Shanghai", "Guangdong", "Zhejiang"), items(province));
        // At setup the first province, Beijing, is selected, so the district wheel already holds
        // the districts of its first city. The cascade therefore also runs on startup, not only on
        // a change.
        assertEquals(List.of("Dongcheng", "Xicheng", "Chaoyang"), items(district));

        // Index 2 is Guangdong. Selecting it must refill the city wheel, and then refill the
        // district wheel for its first city, Guangzhou.
        province.setCurrentItem(2);
        assertEquals(List.of("Guangzhou", "Shenzhen"), items(city));
        assertEquals(List.of("Tianhe", "Yuexiu"), items(district));
        // City index 1 is Shenzhen and district index 1 below is Nanshan, so the result must read
        // Guangdong, Shenzhen, Nanshan.
        city.setCurrentItem(1);
        assertEquals(List.of("Futian", "Nanshan"), items(district));
        district.setCurrentItem(1);

        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        DeliveryAddress area = (DeliveryAddress) shadowOf(picker).getResultIntent().getSerializableExtra("deliveryAddress");
        assertEquals("Guangdong", area.getProvince());
        assertEquals("Shenzhen", area.getCity());
        assertEquals("Nanshan", area.getDistrict());
        assertEquals("518051", area.getZipcode());
    }

    /** Moving to another province starts again at its first city and district. */
    @Test
    public void changingProvinceResetsCityAndDistrict() {
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, new Intent()).setup().get();
        WheelView province = picker.findViewById(R.id.id_province);
        WheelView city = picker.findViewById(R.id.id_city);
        province.setCurrentItem(2);
        city.setCurrentItem(1);
        province.setCurrentItem(3);
        // The city was left at 1 (Shenzhen) and must fall back to 0 for Zhejiang. The district
        // does the same, which is why the result is that province's first city and district.
        assertEquals(0, city.getCurrentItem());

        picker.findViewById(R.id.btn_confirm).performClick();
        DeliveryAddress area = (DeliveryAddress) shadowOf(picker).getResultIntent().getSerializableExtra("deliveryAddress");
        assertEquals("Hangzhou", area.getCity());
        assertEquals("Xihu", area.getDistrict());
        assertEquals("310013", area.getZipcode());
    }
}
