/*
 * Fetches the profile with a blocking GET that carries the token, and parses the JSON into User.
 */
package com.bralazo.che.rest;

import com.bralazo.che.dto.User;

/**
 * Reads the signed-in user's profile.
 */
public class UserRest {

    public User findUserDetailByHeadCode(String url, String code, String type) {
        return RestClient.get(url, code, User.class);
    }
}
