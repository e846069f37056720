/*
 * Describes a tab bar: one bg_color and a list of ItemBean tabs. Each tab has a title, span_color
 * and sel_span_color, a URL and four image fields: image, sel_image, red_image and opt_image.
 * Every value is a string, so color parsing and image loading happen in the caller. The item list
 * is returned as the same reference that was set.
 */
package com.galvovo.mcc.repository.http.entity.app;

import java.util.List;

public class TabBarListResponseBean {

    /**
     * Kept as the raw string. No color format is enforced here, so a malformed value only surfaces
     * where it is parsed.
     */
    private String bg_color;
    /**
     * Null until set. Tabs keep the order of the list they were given.
     */
    private List<ItemBean> item;

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * Static, so tab items are created independently of the outer bean.
     */
    public static class ItemBean {

        private String title;
        /**
         * span_color and sel_span_color are separate strings with no default; either may be null
         * when unset.
         */
        private String span_color;
        private String sel_span_color;
        private String url;
        private String image;
        private String sel_image;
        /**
         * red_image and opt_image are extra image strings alongside image and sel_image, each null
         * until set.
         */
        private String red_image;
        private String opt_image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSpan_color() {
            return span_color;
        }

        public void setSpan_color(String span_color) {
            this.span_color = span_color;
        }

        public String getSel_span_color() {
            return sel_span_color;
        }

        public void setSel_span_color(String sel_span_color) {
            this.sel_span_color = sel_span_color;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSel_image() {
            return sel_image;
        }

        public void setSel_image(String sel_image) {
            this.sel_image = sel_image;
        }

        public String getRed_image() {
            return red_image;
        }

        public void setRed_image(String red_image) {
            this.red_image = red_image;
        }

        public String getOpt_image() {
            return opt_image;
        }

        public void setOpt_image(String opt_image) {
            this.opt_image = opt_image;
        }
    }
}
