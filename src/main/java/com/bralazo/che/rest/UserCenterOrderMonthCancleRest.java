package com.bralazo.che.rest;

import org.springframework.http.HttpMethod;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

/**
 * Deletes one order of the signed-in user; the url names the order kind.
 */
public class UserCenterOrderMonthCancleRest {

    /**
     * Returns the HTTP status of the POST.
     */
    public int save(String url, UserCenterOrderMonthCancleDTO dto, String code) {
        return RestClient.send(HttpMethod.POST, url, dto, code);
    }
}
