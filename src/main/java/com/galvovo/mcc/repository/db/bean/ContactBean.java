/*
 * Maps one row of the contacts table to an object with an int id and a name and mobile number held
 * as strings.
 */
package com.galvovo.mcc.repository.db.bean;

import com.galvovo.framework.db.Table;

/**
 * 手机联系人表 contacts
 */
@Table(name = "contacts")
public class ContactBean {

    /**
     * Reads 0 until it is set or loaded.
     */
    private int id;
    private String name;
    private String mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
