/*
 * Attached to the capture animation of an ImageCaptureView so that the view ends up hidden once
 * the animation finishes.
 */
package com.belmenex.easylove.view;

class CaptureAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final ImageCaptureView view;

    CaptureAnimatorListener(ImageCaptureView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    /**
     * Only onAnimationEnd acts, and it hides the capture view. The other callbacks do nothing.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // As with the platform Animator, a cancelled animation also reports its end, so a cancel
        // hides the view as well.
        this.view.setVisible(false);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
