/*
 * Outer class with no fields of its own. It only groups the static nested Product bean, which
 * holds a name and a logo_url string.
 */
package com.galvovo.mcc.find.bean;

public class LoanProductBean {

    public static class Product {

        private String name;
        private String logo_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }
    }
}
