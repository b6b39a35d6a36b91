/*
 * Top level of the area tree: a province name and its cities.
 */
package com.torlavan.punch.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the area data and its cities.
 */
public class ProvinceModel {
    private String name;
    /**
     * Empty at start, so AreaXmlHandler can append through getCityList().add on a province made
     * with the no-argument constructor; the other constructor and setCityList store the list
     * passed in.
     */
    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel() {
    }

    public ProvinceModel(String name, List<CityModel> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
