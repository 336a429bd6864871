package com.bralazo.che.dto;

/**
 * Request body deleting one licence plate by its id.
 */
public class DeleteNumDTO {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
