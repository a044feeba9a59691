/*
 * Animates the bottom margin of an ImageCaptureView's container. On each frame the animated
 * fraction is turned into a smaller bottom margin and applied to the container.
 */
package com.belmenex.easylove.view;

import android.widget.RelativeLayout;

class CaptureAnimatorUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ImageCaptureView view;
    private final int baseMargin;
    private final int shrinkRange;
    private final RelativeLayout.LayoutParams params;

    CaptureAnimatorUpdateListener(ImageCaptureView view, int baseMargin, int shrinkRange, RelativeLayout.LayoutParams params) {
        this.view = view;
        this.baseMargin = baseMargin;
        this.shrinkRange = shrinkRange;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float floatValue = (Float) animation.getAnimatedValue();
        // For example, with baseMargin 200, shrinkRange 150 and value 0.5, the margin is 200 - 75
        // = 125. The same params object is changed and set again on every frame so the layout
        // picks up the new margin. The left, top and right margins are forced to 0.
        int currentValue = this.baseMargin - (int) (shrinkRange * floatValue);
        this.params.setMargins(0, 0, 0, currentValue);
        view.container.setLayoutParams(params);
    }
}
