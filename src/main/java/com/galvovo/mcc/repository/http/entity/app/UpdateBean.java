/*
 * Carries update-check data: a new_version string, has_upgrade and is_force_upgrade as ints, an
 * ard_url and new_features text.
 */
package com.galvovo.mcc.repository.http.entity.app;

public class UpdateBean {

    private String new_version;
    /**
     * These are ints rather than booleans, so callers compare against specific values. An unset
     * field reads 0.
     */
    private int has_upgrade;
    private int is_force_upgrade;
    private String ard_url;
    private String new_features;

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public int getHas_upgrade() {
        return has_upgrade;
    }

    public void setHas_upgrade(int has_upgrade) {
        this.has_upgrade = has_upgrade;
    }

    public int getIs_force_upgrade() {
        return is_force_upgrade;
    }

    public void setIs_force_upgrade(int is_force_upgrade) {
        this.is_force_upgrade = is_force_upgrade;
    }

    public String getArd_url() {
        return ard_url;
    }

    public void setArd_url(String ard_url) {
        this.ard_url = ard_url;
    }

    public String getNew_features() {
        return new_features;
    }

    public void setNew_features(String new_features) {
        this.new_features = new_features;
    }
}
