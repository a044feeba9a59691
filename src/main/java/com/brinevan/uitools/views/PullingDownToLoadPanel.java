/*
 * Implements a pull-down header whose height follows the user's drag and whose state moves between
 * IDLE and RELEASE_TO_UPDATE as the height crosses releaseHeight. onPulling adds the drag delta to
 * the current visible height, clamps it to 0..maxHeight and passes it to updatePullHeight.
 * updatePullHeight resizes the panel, flips the state and starts an arrow rotation whose listener
 * swaps the prompt text. onPullingEnd animates to loadingHeight when release was reached, or back
 * to zero when idle, and finishLoading returns to IDLE, flags the prompt for reset and animates to
 * zero. The visible height is the panel's top plus its layout-params height, and
 * setParameterHeight writes it back the same way.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.belmenex.easylove.R;
import com.brinevan.uitools.ResourceIds;
import com.brinevan.uitools.listview.PullingStateListener;
import com.brinevan.uitools.utils.DimensionUtils;

public class PullingDownToLoadPanel extends RelativeLayout implements PullingCallback
{

    static String logTag = PullingDownToLoadPanel.class.getSimpleName();

    /**
     * Within this class, only updatePullHeight and finishLoading change it.
     */
    PullingState state = PullingState.IDLE;

    ProgressBar progressBar;

    /**
     * Package-visible so IdlePromptListener and ReleasePromptListener can set its text after the
     * arrow animations end.
     */
    TextView actionPromptView;

    ImageView arrowView;

    /**
     * When true, the next updatePullHeight restores the idle arrow and prompt once and clears the
     * flag; finishLoading sets it again.
     */
    boolean promptReset = true;

    /**
     * Replaced in the constructor by the idlePrompt attribute; the prompt listeners read these
     * prompt fields directly.
     */
    String idlePrompt = "";

    String releasePrompt = "";

    String loadingPrompt = "";

    private String loadingText = "";

    private TextView promptView;

    private ValueAnimator animator;

    /**
     * Upper clamp for the dragged height, in dp until the constructor converts it.
     */
    private int maxHeight = 200;

    /**
     * Height at or above which a pull switches to RELEASE_TO_UPDATE.
     */
    private int releaseHeight = 150;

    /**
     * Height the panel animates to when released past releaseHeight, or when pulled taller than it
     * while loading.
     */
    private int loadingHeight = 100;

    PullingStateListener loadingListener;

    /**
     * When true, onPulling ignores drags entirely.
     */
    boolean pullDisabled;

    /**
     * Remembered so the reset in updatePullHeight restores a custom arrow from the arrowDrawable
     * attribute rather than the built-in one.
     */
    private int arrowResId = R.drawable.pulling_to_load_down_arrow;

    public PullingDownToLoadPanel(Context context)
    {
        this(context, null);
    }

    public PullingDownToLoadPanel(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PullingDownToLoadPanel(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Pulling_Load);

        int arrowId;
        int progressWheelId;
        Integer promptTextColor;
        int promptTextSize;
        boolean showDivider;

        try
        {
            idlePrompt = array.getString(R.styleable.Pulling_Load_idlePrompt);
            releasePrompt = array.getString(R.styleable.Pulling_Load_releasePrompt);
            loadingPrompt = array.getString(R.styleable.Pulling_Load_loadingPrompt);
            loadingText = array.getString(R.styleable.Pulling_Load_loadingText);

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
            // case the inflated layout keeps its own drawable, color or size.
            arrowId = array.getResourceId(R.styleable.Pulling_Load_arrowDrawable, -1);
            progressWheelId = array.getResourceId(R.styleable.Pulling_Load_progressDrawable, -1);
            promptTextColor = array.hasValue(R.styleable.Pulling_Load_promptTextColor)
                    ? array.getColor(R.styleable.Pulling_Load_promptTextColor, 0) : null;
            promptTextSize = array.getDimensionPixelSize(R.styleable.Pulling_Load_promptTextSize, -1);
            showDivider = array.getBoolean(R.styleable.Pulling_Load_showDivider, false);
            Log.d(logTag, "drawable id: " + arrowId);
            Log.d(logTag, "progress id: " + progressWheelId);
        }
        finally
        {
            array.recycle();
        }

        // Inflation has to come before any findViewById, because the arrow, progress bar and
        // prompt views all live in this layout, which is attached to the panel itself.
        LayoutInflater.from(context).inflate(R.layout.pulling_down_to_load_content, this, true);
        arrowView = (ImageView) findViewById(ResourceIds.pulling_load_arrow);

        if (-1 != arrowId)
        {
            arrowView.setImageResource(arrowId);
            arrowResId = arrowId;
        }

        progressBar = (ProgressBar) findViewById(ResourceIds.pulling_load_progress);

        if (-1 != progressWheelId)
        {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(progressWheelId));
        }

        actionPromptView = (TextView) findViewById(ResourceIds.pulling_load_action_prompt);
        promptView = (TextView) findViewById(ResourceIds.pulling_load_prompt);

        if (promptTextColor != null)
        {
            actionPromptView.setTextColor(promptTextColor);
            promptView.setTextColor(promptTextColor);
        }

        if (-1 != promptTextSize)
        {
            Log.d(logTag, "promtSize: " + promptTextSize);
            actionPromptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, promptTextSize);
            promptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, promptTextSize);
        }

        // Sets the starting texts; an absent idlePrompt or loadingText attribute leaves the field
        // null here, replacing its "" default.
        actionPromptView.setText(idlePrompt);
        promptView.setText(loadingText);
        if (showDivider)
        {
            // The divider drawable goes on the content container's background only when
            // showDivider is set.
            View divider = findViewById(ResourceIds.pulling_to_load_content_container);
            divider.setBackgroundResource(R.drawable.listview_header_divider);
        }

        Log.d(logTag, "Add the content to pulling load panel");
    }

    final void setParameterHeight(int newHeight)
    {
        // Negative heights are clamped to 0 before the top is subtracted.
        if (newHeight < 0)
        {
            newHeight = 0;
        }

        ViewGroup.LayoutParams layoutParameter = getLayoutParams();

        // While getLayoutParams returns null, nothing is resized.
        if (layoutParameter != null)
        {
            // The value is stored minus getTop() so that getPullingVisibleHeight, which adds the
            // top back, returns newHeight; e.g. top 10 and newHeight 100 store 90, which reads
            // back as 10 + 90 = 100.
            layoutParameter.height = newHeight - getTop();
            setLayoutParams(layoutParameter);
            invalidate();
        }
    }

    public void hidePrompt()
    {
        promptView.setVisibility(View.GONE);
    }

    public void animateToZero(int startHeight)
    {
        // Animates a value from -1 to 0 over 300 ms, eased at both ends; the update listener gets
        // startHeight, and the animator is kept in the field.
        animator = ValueAnimator.ofFloat(-1.0F, 0.0F);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300L);
        animator.addUpdateListener(new PullDownHeightListener(this, startHeight));
        animator.addListener(new PullDownResetListener(this));
        animator.start();
    }

    public void updatePullHeight(int pullHeight, boolean fromBottom)
    {
        // A pull from the bottom leaves the size untouched but still runs the prompt and state
        // logic below.
        if (!fromBottom)
            setParameterHeight(pullHeight);

        if (promptReset)
        {
            // reset to the idle layout. e.g. make the arrow visible show the
            // prompt
            promptReset = false;
            progressBar.setVisibility(View.GONE);
            // clearAnimation drops the fill-after pose left by an earlier arrow animation, so the
            // arrow returns to its normal orientation.
            arrowView.clearAnimation();
            arrowView.setImageResource(arrowResId);
            arrowView.setVisibility(View.VISIBLE);
            actionPromptView.setText(idlePrompt);
        }

        // The state flips only when the height crosses releaseHeight, so repeated calls on the
        // same side start no new animation; e.g. with releaseHeight 150, a height of 149 stays
        // IDLE and 150 switches to RELEASE_TO_UPDATE.
        if (pullHeight >= releaseHeight && state == PullingState.IDLE)
        {
            state = PullingState.RELEASE_TO_UPDATE;
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.listview_pullingdown_anim);
            // fillAfter keeps the arrow in its end pose, and ReleasePromptListener changes the
            // text only when the rotation ends.
            anim.setFillAfter(true);
            anim.setAnimationListener(new ReleasePromptListener(this));
            arrowView.startAnimation(anim);
        }
        else if (pullHeight < releaseHeight && state == PullingState.RELEASE_TO_UPDATE)
        {
            // Dropping below releaseHeight again reverses the arrow, and IdlePromptListener
            // restores the idle text when that animation ends.
            state = PullingState.IDLE;
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.listview_pullingdown_anim_back);
            anim.setFillAfter(true);
            anim.setAnimationListener(new IdlePromptListener(this));
            arrowView.startAnimation(anim);
        }
    }

    @Override
    public void onPullingEnd(View view)
    {
        // Because destHeight starts at 0 and doAnimate at true, an IDLE release collapses the
        // panel; e.g. a visible height of 80 gives offset 80.
        int destHeight = 0;
        boolean doAnimate = true;

        if (state == PullingState.RELEASE_TO_UPDATE)
        {
            destHeight = loadingHeight;
            doAnimate = true;
        }
        else if (state == PullingState.LOADING)
        {
            // While loading, the panel is pulled back only if it is taller than loadingHeight; at
            // or below that height it stays put.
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
        else if (state != PullingState.IDLE)
        {
            doAnimate = false;
        }

        Log.d(logTag, "pullingRelease: " + state + " destHeight: " + destHeight);
        if (doAnimate)
        {
            Log.d(logTag, "pullingRelease to animating");
            // Offset is how far the height travels; e.g. visible 170 and destHeight 100 give 70,
            // so PullAnimationUpdateListener moves the height from 170 to 100.
            int offset = getPullingVisibleHeight() - destHeight;
            Log.d(logTag, "Start to load and offset is: " + offset);
            ValueAnimator animator = ValueAnimator.ofFloat(-1.0F, 0.0F);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300L);
            animator.addUpdateListener(new PullAnimationUpdateListener(this, destHeight, offset));
            animator.addListener(new PullDownAnimationListener(this));
            animator.start();
        }
    }

    @Override
    public void onPulling(View view, float delta, boolean fromBottom)
    {
        if (!pullDisabled)
        {
            // e.g. visible 180 plus delta 40 gives 220, which is clamped to a maxHeight of 200; a
            // large negative delta clamps to 0.
            int newHeight = (int) (getPullingVisibleHeight() + delta);

            if (newHeight > maxHeight)
            {
                newHeight = maxHeight;
            }
            else if (newHeight < 0)
            {
                newHeight = 0;
            }

            updatePullHeight(newHeight, fromBottom);
        }
    }

    public void finishLoading()
    {
        state = PullingState.IDLE;
        // promptReset makes the next pull restore the arrow and idle text; the height animates
        // down from its current value.
        promptReset = true;
        animateToZero(getPullingVisibleHeight());

        if (loadingListener != null)
        {
            loadingListener.onLoadFinished();
        }
    }

    @Override
    public int getPullingInvisibleHeight()
    {
        // This header always reports 0.
        return 0;
    }

    public PullingStateListener getPullingLoadingListener()
    {
        return loadingListener;
    }

    @Override
    public int getPullingVisibleHeight()
    {
        // Top plus layout height; without layout params, only the top counts.
        int result = getTop();
        Log.d(logTag, "getPullingPixels.top: " + result);

        if (getLayoutParams() != null)
        {
            result += getLayoutParams().height;
        }
        return result;
    }

    public void setPullingLoadingListener(PullingStateListener listener)
    {
        loadingListener = listener;
    }
}
