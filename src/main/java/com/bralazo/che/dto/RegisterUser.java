/*
 * A plain holder filled one field at a time through setters; it has no getters, so only
 * field-level serialization such as Gson's can read the values back out.
 */
package com.bralazo.che.dto;

/**
 * Request body registering an account with the SMS code.
 */
public class RegisterUser {
    private String code;
    private String phone;
    private String loginName;
    private String passWord;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
