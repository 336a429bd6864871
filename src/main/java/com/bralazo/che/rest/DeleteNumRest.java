package com.bralazo.che.rest;

import org.springframework.http.HttpMethod;

import com.bralazo.che.dto.DeleteNumDTO;

/**
 * Deletes one licence plate of the signed-in user.
 */
public class DeleteNumRest {

    /**
     * Returns the HTTP status of the POST.
     */
    public int save(String url, DeleteNumDTO dto, String code) {
        return RestClient.send(HttpMethod.POST, url, dto, code);
    }
}
