/*
 * Receives the index of the footer tab that was selected.
 */
package com.belmenex.easylove.view;

public interface OnTabSelectedListener {
    void onTabSelected(int index);
}
