/*
 * Leaf of the area tree: a district name and its zip code.
 */
package com.torlavan.punch.model;

/**
 * A district of the area data, with its zip code.
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public DistrictModel() {
    }

    /**
     * AreaXmlHandler fills both from XML attributes, and SAX returns null for a missing attribute,
     * so either field can be null.
     */
    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
