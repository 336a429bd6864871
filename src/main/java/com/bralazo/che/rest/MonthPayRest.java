package com.bralazo.che.rest;

import org.springframework.http.HttpMethod;

import com.bralazo.che.dto.MonthPayDTO;

/**
 * Places an unpaid monthly-parking order.
 */
public class MonthPayRest {

    /**
     * Returns the HTTP status of the POST.
     */
    public int save(String url, MonthPayDTO dto, String code) {
        return RestClient.send(HttpMethod.POST, url, dto, code);
    }
}
