package com.bralazo.che.dto;

/**
 * Request body binding the push client id to the signed-in account.
 */
public class GeTuiBindCidDTO {
    private String clientId;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
