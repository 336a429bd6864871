package com.bralazo.che.dto;

/**
 * The signed-in user's profile as the server returns it.
 */
public class User {
    private String nickName;
    private String phone;
    private String address;

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
