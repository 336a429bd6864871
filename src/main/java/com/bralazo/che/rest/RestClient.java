package com.bralazo.che.rest;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import com.google.gson.Gson;

/**
 * Blocking JSON calls to the server, with the login token in the header "code". Call it from a
 * worker thread.
 */
class RestClient {

    private static RestTemplate template() {
        RestTemplate template = new RestTemplate();
        template.getMessageConverters().add(new StringHttpMessageConverter(Charset.forName("UTF-8")));
        template.getMessageConverters().add(new GsonHttpMessageConverter());
        return template;
    }

    private static HttpHeaders headers(String code) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("code", code);
        headers.setContentType(new MediaType("application", "json", Charset.forName("UTF-8")));
        return headers;
    }

    /**
     * Sends the body as JSON and returns the HTTP status; a server that cannot be reached counts
     * as 503.
     */
    static int send(HttpMethod method, String url, Object body, String code) {
        try {
            return template().exchange(url, method, new HttpEntity<Object>(body, headers(code)), String.class)
                    .getStatusCode().value();
        } catch (HttpStatusCodeException e) {
            return e.getStatusCode().value();
        } catch (RestClientException e) {
            return HttpStatus.SERVICE_UNAVAILABLE.value();
        }
    }

    /**
     * Reads the JSON answer as the given type; a failed call throws.
     */
    static <T> T get(String url, String code, Type type) {
        String json = template().exchange(url, HttpMethod.GET, new HttpEntity<Object>(headers(code)), String.class)
                .getBody();
        return new Gson().fromJson(json, type);
    }
}
