package com.bralazo.che.dto;

/**
 * Request body asking for an SMS code for a phone number.
 */
public class Phone {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
