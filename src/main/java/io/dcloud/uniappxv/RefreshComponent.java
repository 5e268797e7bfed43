package io.dcloud.uniappxv;

import android.view.View;

import io.dcloud.uniappxv.ui.refresh.RefreshLayout;

/** The refresher a RefreshParent holds: its view, and what the parent tells it of its states. */
public interface RefreshComponent {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void onInitialized(RefreshParent parent);

    /** The offset past which a release starts refreshing; below 0 the parent's default. */
    int getTriggerOffset();

    void setPrimaryColor(int color);

    void onStateChanged(RefreshParent parent, RefreshState oldState, RefreshState newState);

    /** Returns the milliseconds the parent waits after a finished refresh before it closes. */
    int onFinish(RefreshLayout layout);
}
