package com.bralazo.che.dto;

/**
 * Request body setting a new password with the reset SMS code.
 */
public class FindNewWord {
    private String phone;
    private String code;
    private String passWord;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
