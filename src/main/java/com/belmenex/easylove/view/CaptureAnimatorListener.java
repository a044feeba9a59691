package com.belmenex.easylove.view;

class CaptureAnimatorListener implements com.b.a.b {
    final ImageCaptureView view;

    CaptureAnimatorListener(ImageCaptureView view) {
        this.view = view;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
    }

    /**
     * Only b acts, and it hides the capture view. The a, c and d callbacks do nothing.
     */
    @Override
    public void b(com.b.a.a_2 animation) {
        this.view.setVisible(false);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
    }

    @Override
    public void d(com.b.a.a_2 animation) {
    }
}
