/*
 * Base for province, city and district pickers: parseCityData reads the bundled asset
 * province_data.xml with a SAX parser and AreaXmlHandler, then flattens the resulting province
 * models into lookup tables. It fills provinceNames in source order, cityMap from province name to
 * its city names, districtMap from city name to its district names, and zipcodeMap from district
 * name to zip code. It also preselects the first province, its first city and that city's first
 * district. These fields hold no data until parseCityData has run; initView and initData are left
 * empty here.
 */
package com.torlavan.punch.activity;

import android.content.res.AssetManager;

import com.torlavan.punch.model.CityModel;
import com.torlavan.punch.model.DistrictModel;
import com.torlavan.punch.model.ProvinceModel;
import com.torlavan.punch.service.AreaXmlHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class BaseSelectCityActivity extends BaseHasTitleActivity {
    // 所有省
    protected String[] provinceNames;
    // 该省省下所有城市
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    // 该城市下所有县区
    protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
    /**
     * This map is keyed by district name, so two districts sharing a name keep only the zip code
     * seen last.
     */
    protected Map<String, String> zipcodeMap = new HashMap<String, String>();
    // 当前省的名称
    protected String selectedProvince;
    // 当前城市的名称
    protected String selectedCity;
    // 当前县区的名称
    protected String selectedDistrict = "";
    // 县区对应的邮编
    protected String selectedZipcode = "";


    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    protected void parseCityData() {
        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open("province_data.xml");

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            // Parsing runs to completion before the handler's province list is read.
            parser.parse(inputStream, handler);
            inputStream.close();
            List<ProvinceModel> provinceModels = handler.getProvinceList();
            // The default selection is the first province, its first city and that city's first
            // district; a first city with no districts throws at the get(0) below, and the catch
            // ends parsing before any lookup table is filled.
            if (provinceModels != null && !provinceModels.isEmpty()) {
                selectedProvince = provinceModels.get(0).getName();
                List<CityModel> cityModels = provinceModels.get(0).getCityList();

                if (cityModels != null && !cityModels.isEmpty()) {
                    selectedCity = cityModels.get(0).getName();
                    List<DistrictModel> districtModels = cityModels.get(0).getDistrictList();
                    selectedDistrict = districtModels.get(0).getName();
                    selectedZipcode = districtModels.get(0).getZipcode();
                }
            }

            // A null province list makes this line throw, which the catch below turns into a
            // printed stack trace with every table still empty.
            provinceNames = new String[provinceModels.size()];

            for (int i = 0; i < provinceModels.size(); i++) {
                provinceNames[i] = provinceModels.get(i).getName();

                List<CityModel> cityModels = provinceModels.get(i).getCityList();

                String[] cityNames = new String[cityModels.size()];

                for (int j = 0; j < cityModels.size(); j++) {
                    cityNames[j] = cityModels.get(j).getName();

                    List<DistrictModel> districtModels = cityModels.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtModels.size()];
                    DistrictModel[] districtArray = new DistrictModel[districtModels.size()];

                    for (int k = 0; k < districtModels.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(
                                districtModels.get(k).getName(), districtModels.get(k)
                                .getZipcode());
                        zipcodeMap.put(districtModels.get(k).getName(), districtModels.get(k)
                                .getZipcode());
                        districtArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // The key is the city name alone, so a same-named city in a later province
                    // replaces the earlier entry's district list.
                    districtMap.put(cityNames[j], distrinctNameArray);
                }
                cityMap.put(provinceModels.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
