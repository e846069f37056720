/*
 * Describes a popup with an id, an image URL, a close_origin given as x and y strings, and an
 * active part holding a skip_code and a URL. The nested objects stay null until set, so callers
 * check them before reading their fields.
 */
package com.galvovo.mcc.repository.http.entity.app;

public class DialogBean {

    private String id;
    private String img_url;
    /**
     * Both coordinates are strings, so callers parse them before positioning anything. No unit is
     * recorded in this class.
     */
    private CloseOrigin close_origin;
    private Active active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public CloseOrigin getClose_origin() {
        return close_origin;
    }

    public void setClose_origin(CloseOrigin close_origin) {
        this.close_origin = close_origin;
    }

    public Active getActive() {
        return active;
    }

    public void setActive(Active active) {
        this.active = active;
    }

    /**
     * Static, so instances can be created without an enclosing DialogBean.
     */
    public static class CloseOrigin {

        private String x;
        private String y;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    /**
     * Pairs a skip_code with a URL. How the code is acted on is decided outside this class.
     */
    public static class Active {

        private String skip_code;
        private String url;

        public String getSkip_code() {
            return skip_code;
        }

        public void setSkip_code(String skip_code) {
            this.skip_code = skip_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
