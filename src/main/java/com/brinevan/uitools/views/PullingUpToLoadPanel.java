/*
 * Implements a pull-up footer that rests at loadingHeight and grows as the user drags, switching
 * its single prompt text between the up and release prompts as the height crosses releaseHeight.
 * onPulling clamps the dragged height to 0..maxHeight and passes it to updatePullHeight, which
 * resizes the panel and flips the state between IDLE and RELEASE_TO_UPDATE. On release,
 * onPullingEnd animates back to loadingHeight from IDLE or RELEASE_TO_UPDATE, and from LOADING
 * only when the panel is taller than that. Unlike the header, the layout height is stored and read
 * directly, without the panel's top, and the invisible height is whatever exceeds loadingHeight.
 */
package com.brinevan.uitools.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.belmenex.easylove.R;
import com.brinevan.uitools.ResourceIds;
import com.brinevan.uitools.listview.PullingStateListener;
import com.brinevan.uitools.utils.DimensionUtils;

import java.util.IllegalFormatException;

public class PullingUpToLoadPanel extends RelativeLayout implements PullingCallback
{

    static String logTag = PullingUpToLoadPanel.class.getSimpleName();

    /**
     * Within this class, only updatePullHeight and onLoadFinished change it.
     */
    PullingState state = PullingState.IDLE;

    ProgressBar progressBar;

    /**
     * A single text view that shows the up or release prompt; there is no arrow.
     */
    TextView promptView;

    private String upPrompt = "";

    private String releasePrompt = "";

    /**
     * Read by the constructor but, unlike the other two prompts, not formatted with promptArg.
     */
    String loadingPrompt = "";

    private int maxHeight = 200;

    private int releaseHeight = 150;

    /**
     * Resting height of the footer; the constructor applies it, and releases in IDLE or
     * RELEASE_TO_UPDATE animate back to it.
     */
    private int loadingHeight = 100;

    /**
     * Format argument for the prompts; it is replaced by the promptArg attribute, which may be
     * absent.
     */
    private String promptArg = "20";

    PullingStateListener loadingListener;

    boolean pullDisabled;

    public PullingUpToLoadPanel(Context context)
    {
        this(context, null);
    }

    public PullingUpToLoadPanel(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PullingUpToLoadPanel(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Pulling_Load);

        int progressWheelId;
        Integer promptTextColor;
        int promptTextSize;
        boolean showDivider;

        try
        {
            // The up prompt comes from upPrompt, not from the idlePrompt that the header uses.
            upPrompt = array.getString(R.styleable.Pulling_Load_upPrompt);
            releasePrompt = array.getString(R.styleable.Pulling_Load_releasePrompt);
            loadingPrompt = array.getString(R.styleable.Pulling_Load_loadingPrompt);

            // format the string
            promptArg = array.getString(R.styleable.Pulling_Load_promptArg);

            // Each prompt may hold a format placeholder, which is filled with promptArg. An absent
            // prompt stays empty. A malformed pattern is logged, and that prompt and any prompt
            // after it keep their raw text.
            try
            {
                upPrompt = upPrompt == null ? "" : String.format(upPrompt, promptArg);
                releasePrompt = releasePrompt == null ? "" : String.format(releasePrompt, promptArg);
            }
            catch (IllegalFormatException ife)
            {
                ife.printStackTrace();
            }

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The defaults are turned from dp to pixels before they serve as fallbacks for the
            // pixel-valued attributes below.
            maxHeight = (int) DimensionUtils.dpToPx(maxHeight, metrics);
            releaseHeight = (int) DimensionUtils.dpToPx(releaseHeight, metrics);
            loadingHeight = (int) DimensionUtils.dpToPx(loadingHeight, metrics);

            maxHeight = array.getDimensionPixelSize(R.styleable.Pulling_Load_maxHeight, maxHeight);
            releaseHeight = array.getDimensionPixelSize(R.styleable.Pulling_Load_releaseHeight, releaseHeight);
            loadingHeight = array.getDimensionPixelSize(R.styleable.Pulling_Load_loadingHeight, loadingHeight);

            // -1 (null for the color, where -1 is opaque white) marks an absent attribute. In that
            // case the inflated layout's own drawable, color or size is kept.
            progressWheelId = array.getResourceId(R.styleable.Pulling_Load_progressDrawable, -1);
            promptTextColor = array.hasValue(R.styleable.Pulling_Load_promptTextColor)
                    ? array.getColor(R.styleable.Pulling_Load_promptTextColor, 0) : null;
            promptTextSize = array.getDimensionPixelSize(R.styleable.Pulling_Load_promptTextSize, -1);
            showDivider = array.getBoolean(R.styleable.Pulling_Load_showDivider, false);
            Log.d(logTag, "progress id: " + progressWheelId);
        }
        finally
        {
            array.recycle();
        }

        // add the content to the panel
        LayoutInflater.from(context).inflate(R.layout.pulling_up_to_load_content, this, true);

        progressBar = (ProgressBar) findViewById(ResourceIds.pulling_load_progress);

        if (-1 != progressWheelId)
        {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(progressWheelId));
        }

        promptView = (TextView) findViewById(ResourceIds.pulling_load_action_prompt);

        if (promptTextColor != null)
        {
            promptView.setTextColor(promptTextColor);
        }

        if (-1 != promptTextSize)
        {
            promptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, promptTextSize);
        }

        // The up prompt is set here and again by resetPrompt below.
        promptView.setText(upPrompt);
        if (showDivider)
        {
            View divider = findViewById(ResourceIds.pulling_to_load_content_container);
            divider.setBackgroundResource(R.drawable.listview_footer_divider);
        }

        Log.d(logTag, "Add the content to pulling load panel");
        // resetPrompt also hides the progress bar.
        resetPrompt();
        // Starts the footer at loadingHeight; this changes nothing while getLayoutParams returns
        // null.
        setParameterHeight(loadingHeight);
    }

    final void resetPrompt()
    {
        progressBar.setVisibility(View.GONE);
        promptView.setText(upPrompt);
    }

    final void setParameterHeight(int newHeight)
    {
        if (newHeight < 0)
        {
            newHeight = 0;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (layoutParams != null)
        {
            // The height is stored as given, unlike the header, which subtracts its top.
            layoutParams.height = newHeight;
            setLayoutParams(layoutParams);
            invalidate();
        }
    }

    public void onLoadFinished()
    {
        // Returns to IDLE with the up prompt and a hidden progress bar, leaving the height
        // unchanged; the listener is told only after this reset.
        Log.d(logTag, "load end in main");
        state = PullingState.IDLE;
        resetPrompt();
        if (loadingListener != null)
        {
            loadingListener.onLoadFinished();
        }

    }

    @Override
    public void onPulling(View view, float delta, boolean fromBottom)
    {
        if (!pullDisabled)
        {
            // e.g. visible 180 plus delta 40 gives 220, which is clamped to a maxHeight of 200.
            int newHeight = (int) (getPullingVisibleHeight() + delta);

            if (newHeight > maxHeight)
            {
                newHeight = maxHeight;
            }
            else if (newHeight < 0)
            {
                newHeight = 0;
            }

            Log.d(logTag, "panel.visibleHeight: " + newHeight);
            updatePullHeight(newHeight, fromBottom);
        }
    }

    public void updatePullHeight(int pullHeight, boolean fromBottom)
    {

        // A bottom pull does not resize the panel but still updates the state and prompt.
        if (!fromBottom)
        {
            setParameterHeight(pullHeight);
        }

        // The state flips only when the height crosses releaseHeight; with releaseHeight 150, a
        // height of 150 in IDLE shows the release prompt, and 149 in RELEASE_TO_UPDATE brings back
        // the up prompt.
        if (pullHeight >= releaseHeight && state == PullingState.IDLE)
        {
            state = PullingState.RELEASE_TO_UPDATE;
            promptView.setText(releasePrompt);
        }
        else if (pullHeight < releaseHeight && state == PullingState.RELEASE_TO_UPDATE)
        {
            state = PullingState.IDLE;
            promptView.setText(upPrompt);
        }
    }

    @Override
    public void onPullingEnd(View view)
    {
        int destHeight = 0;
        // Each branch below sets doAnimate, so this initial false matters only for states outside
        // the three named ones.
        boolean doAnimate = false;

        if (state == PullingState.RELEASE_TO_UPDATE)
        {
            destHeight = loadingHeight;
            doAnimate = true;
        }
        else if (state == PullingState.LOADING)
        {
            if (getPullingVisibleHeight() > loadingHeight)
            {
                destHeight = loadingHeight;
                doAnimate = true;
            }
            else
            {
                doAnimate = false;
            }
        }
        else if (state == PullingState.IDLE)
        {
            destHeight = loadingHeight;
            doAnimate = true;
        }
        else
        {
            doAnimate = false;
        }

        Log.d(logTag, "pullingRelease: " + state + " destHeight: " + destHeight);
        if (doAnimate)
        {
            Log.d(logTag, "pullingRelease to animating");
            // e.g. visible 160 with loadingHeight 100 gives offset 60; PullUpHeightListener
            // receives both values.
            int offset = getPullingVisibleHeight() - destHeight;
            Log.d(logTag, "Start to load and offset is: " + offset);
            ValueAnimator animator = ValueAnimator.ofFloat(-1.0F, 0.0F);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300L);
            animator.addUpdateListener(new PullUpHeightListener(this, destHeight, offset));
            animator.addListener(new PullUpAnimationListener(this));
            animator.start();
        }
    }

    public String getActionPromptRelease()
    {
        return releasePrompt;
    }

    public String getActionPromptUp()
    {
        return upPrompt;
    }

    @Override
    public int getPullingInvisibleHeight()
    {
        // e.g. a height of 160 with loadingHeight 100 gives 60; at rest the result is 0, and below
        // the resting size it is negative.
        return getPullingVisibleHeight() - loadingHeight;
    }

    public PullingStateListener getPullingLoadingListener()
    {
        return loadingListener;
    }

    @Override
    public int getPullingVisibleHeight()
    {
        int result = 0;

        if (getLayoutParams() != null)
        {
            result = getLayoutParams().height;
            Log.d(logTag, "parameter height: " + result);
        }

        return result;
    }

    public void setActionPromptRelease(String prompt)
    {
        // The prompt is stored raw, without promptArg formatting, and appears on the next state
        // change or reset.
        releasePrompt = prompt;
    }

    public void setActionPromptUp(String prompt)
    {
        upPrompt = prompt;
    }

    public void setPullingLoadingListener(PullingStateListener listener)
    {
        loadingListener = listener;
    }

}
