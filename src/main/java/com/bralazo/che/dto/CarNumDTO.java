package com.bralazo.che.dto;

/**
 * One licence plate of the signed-in user; the list shows its code.
 */
public class CarNumDTO {
    private String id;
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
