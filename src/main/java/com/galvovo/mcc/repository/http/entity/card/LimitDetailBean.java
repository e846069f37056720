/*
 * Wraps one Item that holds a URL and a list of AmountListBean entries. Both the item and its list
 * stay null until set, so callers check each level.
 */
package com.galvovo.mcc.repository.http.entity.card;

import java.util.List;

public class LimitDetailBean {

    private Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public static class Item {

        private String url;
        /**
         * Stored as the list reference that was set. Entries keep that list's order.
         */
        private List<AmountListBean> amount_list;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<AmountListBean> getAmount_list() {
            return amount_list;
        }

        public void setAmount_list(List<AmountListBean> amount_list) {
            this.amount_list = amount_list;
        }
    }
}
