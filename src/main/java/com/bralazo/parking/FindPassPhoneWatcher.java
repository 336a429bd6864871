/*
 * Enables the verification countdown button only while the phone field holds text, checking after
 * every text change.
 */
package com.bralazo.parking;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher for action on mobile phone number text box.
 */
class FindPassPhoneWatcher implements TextWatcher {

    private final UserCenterFindPass findPassPage;

    FindPassPhoneWatcher(UserCenterFindPass findPassPage) {
        this.findPassPage = findPassPage;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text counts, even one character; the number's format isn't checked, and
        // clearing the field disables the button again.
        if (s.toString().length() > 0) {
            findPassPage.verificationButton.setCountdownEnabled(true);
        } else {
            findPassPage.verificationButton.setCountdownEnabled(false);
        }
    }

    /**
     * Only onTextChanged is needed; the other two callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
