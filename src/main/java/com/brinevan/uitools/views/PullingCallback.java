/*
 * Receives each drag delta with a direction flag and the release of a drag, and reports the
 * visible and invisible heights.
 */
package com.brinevan.uitools.views;

import android.view.View;

public interface PullingCallback {
    void onPullingEnd(View view);
    void onPulling(View view, float delta, boolean slideAbove);

    int getPullingVisibleHeight();
    int getPullingInvisibleHeight();
}
