package com.bralazo.che.rest;

import org.springframework.http.HttpMethod;

import com.bralazo.che.dto.GeTuiBindCidDTO;

/**
 * Binds the push client id to the signed-in account.
 */
public class GeTuiBindCidRest {

    /**
     * Returns the HTTP status of the POST.
     */
    public int save(String url, GeTuiBindCidDTO dto, String code) {
        return RestClient.send(HttpMethod.POST, url, dto, code);
    }
}
