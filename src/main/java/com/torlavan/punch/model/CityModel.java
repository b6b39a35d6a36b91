/*
 * Middle level of the province, city and district tree that AreaXmlHandler builds: a city name and
 * its districts in the order they were added.
 */
package com.torlavan.punch.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the area data and its districts.
 */
public class CityModel {
    private String name;
    /**
     * Starts as an empty list, so a city made with the no-argument constructor can take districts
     * through getDistrictList().add at once; the two-argument constructor and the setter store the
     * list passed in.
     */
    private List<DistrictModel> districtList = new ArrayList<>();

    public CityModel() {
    }

    public CityModel(String name, List<DistrictModel> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
