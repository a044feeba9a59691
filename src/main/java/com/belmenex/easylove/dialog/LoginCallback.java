/*
 * Receives the entered name and password once LoginOkListener finds both non-blank.
 */
package com.belmenex.easylove.dialog;

public interface LoginCallback {
    void onLogin(String name, String password);
}
