/*
 * Describes one list entry: int type, tag and status codes, a title, a subtitle string, a separate
 * subTitle flag, a logo, a URL and its own showReadContactsTip flag.
 */
package com.galvovo.mcc.repository.http.entity.card;

public class LiftQuotaDetailBean {

    /**
     * type, tag and status are all ints that read 0 until set.
     */
    private int type;
    private int tag;
    private String title;
    private String subtitle;
    /**
     * subtitle holds text while subTitle is a boolean, and the names differ only in case. Use
     * getSubtitle for the text and isSubTitle for the flag.
     */
    private boolean subTitle;
    private String logo;
    private int status;
    private String url;
    private boolean showReadContactsTip;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSubTitle() {
        return subTitle;
    }

    public void setSubTitle(boolean subTitle) {
        this.subTitle = subTitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowReadContactsTip() {
        return showReadContactsTip;
    }

    public void setShowReadContactsTip(boolean showReadContactsTip) {
        this.showReadContactsTip = showReadContactsTip;
    }
}
