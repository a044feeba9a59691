/*
 * Receives MessageDialog's OK and cancel button clicks, one method for each.
 */
package com.belmenex.easylove.dialog;

public interface MessageCallback {
    void onConfirm();
    void onCancel();
}
