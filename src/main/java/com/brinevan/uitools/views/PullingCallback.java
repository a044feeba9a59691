package com.brinevan.uitools.views;

import android.view.View;

public interface PullingCallback {
    void onPullingBegin(View panel);
    void onPulling(View panel, float scrollPercent, boolean slideAbove);

    int getPullingVisibleHeight();
    int getPullingInvisibleHeight();
}
