package com.bralazo.che.dto;

/**
 * Request body deleting one order by its id.
 */
public class UserCenterOrderMonthCancleDTO {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
