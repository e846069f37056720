/*
 * Bean pairing a city name with a list of area name strings, and the list reference is stored and
 * returned as given.
 */
package com.galvovo.mcc.lend.bean.city;

import java.util.List;

public class City {

    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getArea() {
        return area;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }
}
