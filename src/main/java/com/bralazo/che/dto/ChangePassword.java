/*
 * Bundles an old and a new password as two public string fields.
 */
package com.bralazo.che.dto;

public class ChangePassword {
    public String oldPassword;
    public String newPassword;
}
