/*
 * Describes one notice: an id, a position_id, a title and a link URL, all strings with no
 * validation.
 */
package com.galvovo.mcc.repository.http.entity.app;

public class PublicNoticeBean {

    private String id;
    /**
     * Held as text, so any comparison is textual. For example, "01" and "1" are not equal.
     */
    private String position_id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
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
}
