package com.bralazo.che.rest;

import org.springframework.http.HttpMethod;

import com.bralazo.che.dto.StaggerPayDTO;

/**
 * Places an unpaid staggered-parking order.
 */
public class StaggerPayRest {

    /**
     * Returns the HTTP status of the POST.
     */
    public int save(String url, StaggerPayDTO dto, String code) {
        return RestClient.send(HttpMethod.POST, url, dto, code);
    }
}
