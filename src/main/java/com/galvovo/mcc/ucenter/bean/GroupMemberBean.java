/*
 * Represents either a contact with a name and mobile number or a group header built from a status
 * and sort letters. Identity rests only on mobileNo: equals and hashCode ignore name, letters,
 * position and status.
 */
package com.galvovo.mcc.ucenter.bean;

/**
 * 通讯录联系人（或分组标题）；同一手机号视为同一联系人
 */
public class GroupMemberBean {

    private String name;
    private String mobileNo;
    private String sortLetters;
    /**
     * Stored index that the list adapter uses to ask whether this contact is selected; it is
     * separate from the row's place in a sorted list.
     */
    private int position;
    private int status = 1; // 1 可邀请

    public GroupMemberBean() {
    }

    /**
     * 分组标题
     */
    public GroupMemberBean(int status, String sortLetters) {
        this.status = status;
        this.sortLetters = sortLetters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupMemberBean)) return false;
        String other = ((GroupMemberBean) o).mobileNo;
        // Two beans with null mobileNo, such as two headers, are equal, so a HashSet keeps only
        // one of them.
        return mobileNo == null ? other == null : mobileNo.equals(other);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: null maps to 0, otherwise the string's own hash is used.
        return mobileNo == null ? 0 : mobileNo.hashCode();
    }
}
