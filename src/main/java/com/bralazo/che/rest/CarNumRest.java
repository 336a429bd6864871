package com.bralazo.che.rest;

import java.util.List;

import org.springframework.http.HttpMethod;

import com.bralazo.che.dto.CarNumDTO;
import com.google.gson.reflect.TypeToken;

/**
 * The signed-in user's licence plates: adds one, or lists them all.
 */
public class CarNumRest {

    /**
     * Returns the HTTP status of the POST.
     */
    public int save(String url, CarNumDTO dto, String code) {
        return RestClient.send(HttpMethod.POST, url, dto, code);
    }

    /**
     * Returns the list of plates at the url.
     */
    public List<CarNumDTO> list(String url, String code, Class<CarNumDTO> type) {
        return RestClient.get(url, code, TypeToken.getParameterized(List.class, type).getType());
    }
}
