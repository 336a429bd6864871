package com.bralazo.che.dto;

/**
 * Request body asking for a password-reset SMS code.
 */
public class FindPassword {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
