package com.bralazo.che.dto;

/**
 * Request body checking the SMS code sent to a phone number.
 */
public class CheckVercode {
    private String code;
    private String phone;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
