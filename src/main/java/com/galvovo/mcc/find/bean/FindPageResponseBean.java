/*
 * Plain data holder for a find-page response, split into a header, a list of activity entries and
 * a list section of items. Each nested class is a static getter/setter bean, so it can be created
 * without an outer instance and filled field by field. No method validates or copies its input,
 * and any unset field reads as null, or 0 for the int fields.
 */
package com.galvovo.mcc.find.bean;

import java.util.List;

public class FindPageResponseBean {

    /**
     * Stays null until setHeader is called.
     */
    private Header header;
    /**
     * setActivity stores the caller's list itself, so changes made to that list later show through
     * getActivity.
     */
    private List<ActivityItem> activity;
    /**
     * Section that holds the item entries together with its own type, url and desc.
     */
    private FindList list;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public List<ActivityItem> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityItem> activity) {
        this.activity = activity;
    }

    public FindList getList() {
        return list;
    }

    public void setList(FindList list) {
        this.list = list;
    }

    /**
     * Header block whose five values are all kept as strings, including verify_status, so no
     * numeric parsing happens here.
     */
    public static class Header {

        private String title;
        /**
         * Stored as text, so any comparison has to be a string comparison or follow the caller's
         * own parsing.
         */
        private String verify_status;
        private String active_title;
        private String data;
        /**
         * Field names are used as they stand, underscores included, so renaming one changes the
         * property name that a reflection-based mapper sees.
         */
        private String target_page;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVerify_status() {
            return verify_status;
        }

        public void setVerify_status(String verify_status) {
            this.verify_status = verify_status;
        }

        public String getActive_title() {
            return active_title;
        }

        public void setActive_title(String active_title) {
            this.active_title = active_title;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getTarget_page() {
            return target_page;
        }

        public void setTarget_page(String target_page) {
            this.target_page = target_page;
        }
    }

    /**
     * One activity entry made of four strings. logo, icon and url are stored without any format
     * check.
     */
    public static class ActivityItem {

        private String logo;
        private String title;
        private String url;
        private String icon;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * List section whose item list is null unless setItem is called.
     */
    public static class FindList {

        private String type;
        private String url;
        private String desc;
        private List<Item> item;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }

        /**
         * One product entry. productType and pinnedType are ints that default to 0, and every
         * other field is a string that defaults to null.
         */
        public static class Item {

            /**
             * As an int, a missing value reads as 0 rather than null, so 0 cannot be told apart
             * from unset.
             */
            private int productType;
            private int pinnedType;
            /**
             * A separate field from FindList.type, even though the two share a name.
             */
            private String type;
            private String url;
            private String subName;
            private String name;
            private String logo;
            /**
             * loan_min and loan_max are strings, so comparing them as text orders "1000" before
             * "500" because '1' sorts before '5'. Numeric use needs parsing by the caller.
             */
            private String loan_min;
            private String loan_max;
            private String apply_desc;
            private String loan_desc;
            private String desc;

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public int getPinnedType() {
                return pinnedType;
            }

            public void setPinnedType(int pinnedType) {
                this.pinnedType = pinnedType;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getLoan_min() {
                return loan_min;
            }

            public void setLoan_min(String loan_min) {
                this.loan_min = loan_min;
            }

            public String getLoan_max() {
                return loan_max;
            }

            public void setLoan_max(String loan_max) {
                this.loan_max = loan_max;
            }

            public String getApply_desc() {
                return apply_desc;
            }

            public void setApply_desc(String apply_desc) {
                this.apply_desc = apply_desc;
            }

            public String getLoan_desc() {
                return loan_desc;
            }

            public void setLoan_desc(String loan_desc) {
                this.loan_desc = loan_desc;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
