/*
 * Serializable record of one delivery address: id, recipient name and mobile, province, city and
 * district, street address, zip code and default flag. The contact and location fields have
 * setters, while the id and status only have getters, so an edited object keeps the id and status
 * it already had.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 收货地址. status 1 marks the default address. It is handed between the address screens as an
 * Intent extra.
 */
public class DeliveryAddress implements Serializable {

    private int delivery_address_id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String zipcode;
    private int status;

    public int getDelivery_address_id() {
        return delivery_address_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * Compare with 1 to tell the default address; any other value means it is not the default.
     */
    public int getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order; string values are quoted and a null one
        // prints as 'null', e.g. zipcode='null'.
        return "DeliveryAddress{" +
                "delivery_address_id=" + delivery_address_id +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                ", zipcode='" + zipcode + '\'' +
                ", status=" + status +
                '}';
    }
}
