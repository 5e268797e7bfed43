/*
 * Base view for a pull-to-refresh header that turns refresh-layout callbacks into refresher events
 * for the host component. onMoving reports each positive pull offset, plus one final zero when a
 * released pull returns to zero. onStateChanged tracks whether a refresh is running and emits
 * abort and restore events on certain transitions. isRefreshing and pullDistance link the two
 * methods: while a refresh runs, movement is not reported, and a non-null pullDistance shows that
 * a nonzero pull was the last one sent.
 */
package io.dcloud.uniappxv;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import io.dcloud.uniappxv.runtime.UniRefresherEvent;
import io.dcloud.uniappxv.runtime.UniRefresherEventDetail;
import io.dcloud.uniappxv.ui.refresh.RefreshLayout;
import io.dcloud.uniappxv.utils.ValueHelper;

public abstract class AbstractRefresherView extends FrameLayout implements RefreshComponent, RefreshOffsetListener {
    public final RefresherHost host;
    public Integer pullDistance;
    public boolean isRefreshing;

    /**
     * The variant argument is not stored, so this constructor acts like the two-argument one.
     */
    public AbstractRefresherView(Context context, RefresherHost host, int variant) {
        super(context, null, 0);
        this.host = host;
    }

    public AbstractRefresherView(Context context, RefresherHost host) {
        super(context, null, 0);
        this.host = host;
    }

    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.DEFAULT;
    }

    @Override
    public void onInitialized(RefreshParent parent) {
    }

    @Override
    public int getTriggerOffset() {
        return -1;
    }

    /**
     * The color is forwarded only when the direct parent is a RefreshParent; otherwise the call
     * does nothing.
     */
    public void setPrimaryColor(int color) {
        RefreshParent parent = null;
        ViewParent it = this.getParent();
        if (it instanceof RefreshParent) {
            parent = (RefreshParent) it;
        }
        if (parent != null) {
            parent.setPrimaryColor(color);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (this.isRefreshing) {
            return;
        }
        if (offset > 0) {
            this.pullDistance = offset;
            this.dispatchRefresherEvent("refresherpulling", 104, offset);
            return;
        }
        // Sends a single zero pull once the drag is released and the offset is back at 0. Clearing
        // pullDistance keeps later zero offsets from sending it again.
        if (!isDragging && offset == 0 && this.pullDistance != null) {
            this.pullDistance = null;
            this.dispatchRefresherEvent("refresherpulling", 104, 0);
        }
    }

    @Override
    public int onFinish(RefreshLayout layout) {
        return 0;
    }

    public final void onStateChanged(RefreshParent parent, RefreshState oldState, RefreshState newState) {
        // A same-state notification clears the pull and sets isRefreshing from whether that state
        // is Refreshing.
        if (oldState == newState) {
            this.isRefreshing = oldState == RefreshState.Refreshing;
            this.pullDistance = null;
        } else {
            // states are told apart by their position in RefreshState
            int ordinal = oldState.ordinal();
            // Leaving the first RefreshState ends any refresh. An abort event with the current
            // spinner offset fires only when the new state is PullDownToRefresh.
            if (ordinal == 0) {
                this.isRefreshing = false;

                if (newState == RefreshState.PullDownToRefresh) {
                    this.dispatchRefresherEvent("refresherabort", 105, parent.getSpinnerOffset());
                }
            } else if (ordinal == 4) {
                this.isRefreshing = false;

                this.pullDistance = null;
                this.dispatchRefresherEvent("refresherrestore", 107, parent.getSpinnerOffset());
            }
        }
    }

    public final void dispatchRefresherEvent(String eventName, int eventCode, int distance) {
        ComponentContext host = this.host;
        if (host == null) {
            return;
        }

        EventDispatcher it = host.eventDispatcher;
        if (it != null) {
            // The distance passes through value2dip before dispatch. The typed event object is
            // built only when a listener for that event name is registered; otherwise null is
            // passed.
            float pxByDip = ValueHelper.INSTANCE.value2dip(distance);
            it.dispatchRefresherEventRaw(eventCode, pxByDip, it.containsKotlinEvent(eventName) ? new UniRefresherEvent(eventName, new UniRefresherEventDetail(pxByDip)) : null);
        }
    }
}
