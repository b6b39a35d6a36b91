/*
 * Lets the user pick a province, city and district on three linked wheels. It returns them, with
 * the district's zipcode, as a DeliveryAddress in the result intent. The lookup arrays and maps,
 * and the selected* fields, come from BaseSelectCityActivity, filled by parseCityData. Changes
 * cascade downward. A province change reloads the cities, which reloads the districts; a city
 * change reloads the districts; a district change only updates the selected district and zipcode.
 * Confirm returns RESULT_OK, and back finishes with no result set.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavan.punch.R;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.view.wheel.widget.WheelView;
import com.torlavan.punch.view.wheel.widget.OnWheelChangedListener;
import com.torlavan.punch.view.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectCityActivity extends BaseSelectCityActivity implements View.OnClickListener, OnWheelChangedListener {

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    private TextView dividingView;
    private Button confirmButton;
    private TextView titleView;
    private ImageView backView;

    private void setupWheels() {
        // Must run before any adapter is built, since provinceNames and the maps it fills feed
        // every wheel.
        parseCityData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // updateCities ends by calling updateDistricts itself, so all three wheels and the
        // selection are filled from the first province here.
        updateCities();
        updateDistricts();
    }
    private void setupListeners(){
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
    }
    private void bindViews(){
        dividingView = findViewById(R.id.tv_dividing);
        dividingView.setVisibility(View.GONE);
        provinceWheel = findViewById(R.id.id_province);
        cityWheel = findViewById(R.id.id_city);
        districtWheel = findViewById(R.id.id_district);
        confirmButton = findViewById(R.id.btn_confirm);

        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.xuanzediqu);

        backView = findViewById(R.id.iv_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
    }

    /**
     * Updates the district wheel
     */
    private void updateDistricts() {
        // This is the index into the current province's city array; it is used to find the
        // selected city.
        int pCurrent = cityWheel.getCurrentItem();
        selectedCity = cityMap.get(selectedProvince)[pCurrent];
        // The selection resets to the first district and its zipcode, matching the
        // setCurrentItem(0) below.
        selectedDistrict = districtMap.get(selectedCity)[0];
        selectedZipcode = zipcodeMap.get(selectedDistrict);
        String districts[] = districtMap.get(selectedCity);
        if (districts == null) {
            // A city with no district list gets a single blank entry, so the wheel still has one
            // item to show.
            districts = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
        districtWheel.setCurrentItem(0);
    }

    /**
     * Updates the city wheel
     */
    private void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String cities[] = cityMap.get(selectedProvince);
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // The city wheel returns to the first entry of the new province's list, so the index read
        // in updateDistricts falls within that list.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    /**
     * Called when the wheels are scrolled
     */
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            // newValue indexes the district array of the currently selected city, the same array
            // shown on the district wheel.
            selectedDistrict = districtMap.get(selectedCity)[newValue];
            selectedZipcode = zipcodeMap.get(selectedDistrict);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_confirm:
                DeliveryAddress deliveryAddress = new DeliveryAddress();
                deliveryAddress.setProvince(selectedProvince);
                deliveryAddress.setCity(selectedCity);
                deliveryAddress.setDistrict(selectedDistrict);
                deliveryAddress.setZipcode(selectedZipcode);
                // The result reuses the intent that started this activity, with the address under
                // the key "deliveryAddress".
                getIntent().putExtra("deliveryAddress",deliveryAddress);
                setResult(RESULT_OK,getIntent());
                finish();
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        bindViews();
        // bindViews must come first, because both setupListeners and setupWheels use the wheel
        // fields it assigns.
        setupListeners();
        setupWheels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
