/*
 * Bean pairing a province name with its list of City beans, so together with City it forms a
 * province, city and area tree.
 */
package com.galvovo.mcc.lend.bean.city;

import java.util.List;

public class Province {

    private String name;
    private List<City> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }
}
