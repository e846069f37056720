/*
 * Request body with six integer fields, type, push, location, camera, address and calendar,
 * exposed through plain getters and setters on top of BaseRequestBean.
 */
package com.galvovo.mcc.certification_center.bean;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class NotificationReportBean extends BaseRequestBean {

    /**
     * All six fields are primitive ints, so any field that is never set reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int type;
    private int push;
    private int location;
    private int camera;
    private int address;
    private int calendar;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getCalendar() {
        return calendar;
    }

    public void setCalendar(int calendar) {
        this.calendar = calendar;
    }
}
