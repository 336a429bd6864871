package com.bralazo.che.dto;

/**
 * Request body with the profile fields the user edits.
 */
public class UserDetail {
    private String phone;
    private String nickName;
    private String address;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
