/*
 * Base for the app's dialogs. The constructor removes the title bar and makes the window full
 * screen, and show() widens the window to the display's pixel width. Subclasses pass a layout to
 * setContentView, which looks up the view with id dialog_root_view and binds an optional close
 * button. After that, setCanceledOnTouchOutside(true) makes clicks on that root view cancel the
 * dialog.
 */
package com.belmenex.easylove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.belmenex.easylove.R;

/**
 * A control base dailog class, other dailog should extend this
 */
public abstract class BaseDialog extends Dialog {
    public static String TAG = "CustomCancelableDailog";
    protected View rootView;
    protected ImageButton closeButton;

    protected Context context;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        // Window features must be requested before any content is added, so this runs here, ahead
        // of the subclasses' setContentView calls.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Kept for subclasses and package listeners; LoginOkListener shows its toasts with it.
        this.context = context;
    }

    /**
     * Binds the close button, if the layout has one.
     */
    public void initCloseButton() {
        closeButton = (ImageButton)findViewById(R.id.dialog_close_btn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new BaseCloseListener(this));
        }
    }

    public void showDialog() {
        // Shows the dialog without the width change that the show() override below applies.
        super.show();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Passing true uses rootView, which setContentView looks up, so the content view must be
        // set first. Passing false removes the root view's listener only when one exists.
        if (cancel) {
            rootView.setOnClickListener(new BaseOutsideTouchListener(this));
        } else if (rootView != null && rootView.hasOnClickListeners()) {
            rootView.setOnClickListener(null);
        }
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setContentView(int resourceID) {
        super.setContentView(resourceID);
        //Get dialog_root_view first
        rootView = findViewById(R.id.dialog_root_view);
        // Init close button
        initCloseButton();
    }

    @Override
    public void show() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Sets the window to the full display width in pixels before showing, e.g. 1080 on a
        // display 1080 pixels wide; the height is not changed here.
        lp.width = dm.widthPixels;
        w.setAttributes(lp);
        super.show();
    }
}
