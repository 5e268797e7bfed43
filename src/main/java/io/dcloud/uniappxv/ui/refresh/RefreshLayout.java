/*
 * Pull to refresh as a container that moves its other children down by a spinner offset and
 * reports each offset and state to an AbstractRefresherView it builds and places behind them.
 * onInterceptTouchEvent records the down point and takes a gesture only once it has moved down
 * past the touch slop while no content child can scroll up. onTouchEvent then turns finger travel
 * into an offset, and release() either starts a refresh held at the trigger offset or springs back
 * to 0. finishRefresh() waits the refresher's delay and then springs back. state and spinnerOffset
 * are shared by all these paths, and only one spring animator runs at a time.
 */
package io.dcloud.uniappxv.ui.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import io.dcloud.uniappxv.AbstractRefresherView;
import io.dcloud.uniappxv.RefreshParent;
import io.dcloud.uniappxv.RefreshState;
import io.dcloud.uniappxv.RefresherHost;

/**
 * Pull to refresh. The refresher sits at the top, behind the content; pulling down moves the
 * content and tells the refresher each offset and each state. Released past the trigger offset,
 * the layout sends refresherrefresh and refreshes until finishRefresh(); otherwise it springs back
 * to 0.
 */
public class RefreshLayout extends FrameLayout implements RefreshParent {
    /**
     * Converted to px with the screen density in the constructor: at density 2, 60 dip gives a 120
     * px header and a 360 px maxDragHeight.
     */
    private static final int HEADER_HEIGHT_DIP = 60;
    /**
     * Half of the finger's travel becomes offset, so a 200 px drag moves the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final long SPRING_MILLIS = 300;

    private final AbstractRefresherView refresher;
    private final int headerHeight;
    private final int maxDragHeight;
    private final int touchSlop;
    private RefreshState state = RefreshState.None;
    /**
     * The content's current translation in px; each spring starts from it.
     */
    private int spinnerOffset;
    /**
     * Set together with downOffset in startDrag, so a drag begun mid-spring or during a refresh
     * continues from the current offset instead of jumping from 0.
     */
    private float downY;
    private int downOffset;
    private ValueAnimator animator;

    public RefreshLayout(Context context, RefresherHost host) {
        super(context);
        headerHeight = (int) (HEADER_HEIGHT_DIP * getResources().getDisplayMetrics().density);
        maxDragHeight = headerHeight * 3;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // An empty anonymous subclass of AbstractRefresherView, with a centred ProgressBar as its
        // only content.
        refresher = new AbstractRefresherView(context, host) {
        };
        refresher.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added first, so children added later are drawn over it, and it shows only where the
        // content has been moved down.
        addView(refresher.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        refresher.onInitialized(this);
    }

    public AbstractRefresherView getRefresher() {
        return refresher;
    }

    /** The refresher's colour fills the space that the pulled content leaves. */
    @Override
    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public int getSpinnerOffset() {
        return spinnerOffset;
    }

    /** Called when the page's refresh is done: the layout closes after the refresher's delay. */
    public void finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        // RefreshFinish is set at once; after the delay returned by onFinish the content springs
        // to 0, and only when that animation ends does the state become None.
        postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), refresher.onFinish(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down is only recorded and never taken, so taps still reach the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(ev);
            return false;
        }
        // Example: with a 16 px slop, a move 20 px below the down point is taken if the list is at
        // its top, while upward moves never are.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && !contentCanScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the rest of the gesture coming here when no child took the
                // down.
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: downOffset 0 and a finger 300 px below downY give 150. The clamp keeps
                // 0 for moves above the down point and cuts anything past maxDragHeight.
                int offset = downOffset + (int) ((ev.getY() - downY) * DRAG_RATE);
                moveSpinner(Math.max(0, Math.min(maxDragHeight, offset)), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel settles the content just as a lift does.
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag(MotionEvent ev) {
        downY = ev.getY();
        downOffset = spinnerOffset;
    }

    /**
     * Any content child able to scroll toward its top (-1) blocks the pull.
     */
    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refresher && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The refresher's own offset if positive; 0 or below falls back to the header height. This is
     * also the offset held while refreshing.
     */
    private int triggerOffset() {
        int offset = refresher.getTriggerOffset();
        return offset > 0 ? offset : headerHeight;
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinnerOffset = offset;
        // Only the content moves, and the refresher stays in place to be revealed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refresher) {
                child.setTranslationY(offset);
            }
        }
        // Only drags while the state is before Refreshing recompute it. With a 120 px trigger,
        // offset 130 gives ReleaseToRefresh, 50 gives PullDownToRefresh and 0 gives None. Springs,
        // and drags during a refresh or its finish, leave the state alone.
        if (isDragging && state.ordinal() < RefreshState.Refreshing.ordinal()) {
            setState(offset >= triggerOffset() ? RefreshState.ReleaseToRefresh
                    : offset > 0 ? RefreshState.PullDownToRefresh : RefreshState.None);
        }
        // percent is offset over trigger, so 60 of 120 gives 0.5, and 1 or more means past the
        // trigger.
        refresher.onMoving(isDragging, offset / (float) triggerOffset(), offset, headerHeight, maxDragHeight);
    }

    private void release() {
        // Only a release past the trigger starts a refresh: the state, the refresher's flag and
        // the refresherrefresh event with the current offset.
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            refresher.isRefreshing = true;
            refresher.dispatchRefresherEvent("refresherrefresh", 106, spinnerOffset);
        }
        // Also reached by a drag released during an ongoing refresh, which springs back to the
        // held trigger offset.
        if (state == RefreshState.Refreshing) {
            animateSpinner(triggerOffset(), null);
        } else {
            // Any other state, RefreshFinish included, ends as None at 0.
            setState(RefreshState.None);
            animateSpinner(0, null);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        // Repeated states are not reported, so the refresher hears each change once.
        if (oldState != newState) {
            state = newState;
            refresher.onStateChanged(this, oldState, newState);
        }
    }

    private void animateSpinner(int target, Runnable end) {
        // Listeners go before cancel because ValueAnimator.cancel also ends the animation, which
        // would run the replaced spring's end action, such as setting None.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinnerOffset, target).setDuration(SPRING_MILLIS);
        // Every frame goes through moveSpinner as not dragging, so springs never change the state.
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    end.run();
                }
            });
        }
        animator.start();
    }
}
