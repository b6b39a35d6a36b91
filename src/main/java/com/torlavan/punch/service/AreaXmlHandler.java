/*
 * SAX callbacks build the area tree: startElement creates a province, city or district and hangs
 * it under the element that is open, and endElement clears the matching pointer. Pass the handler
 * to a SAX parser, then read getProvinceList after parsing ends.
 */
package com.torlavan.punch.service;

import com.torlavan.punch.model.CityModel;
import com.torlavan.punch.model.DistrictModel;
import com.torlavan.punch.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads province_data.xml, shaped
 * &lt;root&gt;&lt;province name=".."&gt;&lt;city name=".."&gt;&lt;district name=".." zipcode=".."/&gt;&lt;/city&gt;&lt;/province&gt;&lt;/root&gt;,
 * into provinces with their cities and districts, in file order.
 */
public class AreaXmlHandler extends DefaultHandler {
    /**
     * Final and never cleared, so parsing twice with one handler appends the second file's
     * provinces after the first.
     */
    private final List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // localName is empty when the parser is not namespace aware, so the qualified name is used
        // instead.
        String element = localName != null && localName.length() > 0 ? localName : qName;
        if (element.equals("province")) {
            province = new ProvinceModel();
            province.setName(attributes.getValue("name"));
            provinceList.add(province);
        } else if (element.equals("city") && province != null) {
            city = new CityModel();
            city.setName(attributes.getValue("name"));
            province.getCityList().add(city);
        } else if (element.equals("district") && city != null) {
            city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String element = localName != null && localName.length() > 0 ? localName : qName;
        // Clearing on close keeps a later stray city or district from attaching to the element
        // just closed.
        if (element.equals("city")) {
            city = null;
        } else if (element.equals("province")) {
            province = null;
        }
    }
}
