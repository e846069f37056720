/*
 * Has no fields of its own. It only groups the static nested ZhiMa holder of a protocol name and
 * protocol URL.
 */
package com.galvovo.mcc.repository.http.entity.card;

public class GetPersonalDetailBean {

    /**
     * Static, so ZhiMa can be built without an outer instance.
     */
    public static class ZhiMa {

        private String protocol_name;
        private String protocol_url;

        public String getProtocol_name() {
            return protocol_name;
        }

        public void setProtocol_name(String protocol_name) {
            this.protocol_name = protocol_name;
        }

        public String getProtocol_url() {
            return protocol_url;
        }

        public void setProtocol_url(String protocol_url) {
            this.protocol_url = protocol_url;
        }
    }
}
