package io.dcloud.uniappxv;

/**
 * The states of a pull to refresh. AbstractRefresherView tells them apart by position: leaving
 * ordinal 0 (pulled past the trigger) for PullDownToRefresh gives the refresh up, leaving ordinal 4
 * ends the finished refresh. The states of a drag come before Refreshing.
 */
public enum RefreshState {
    ReleaseToRefresh,
    PullDownToRefresh,
    None,
    Refreshing,
    RefreshFinish
}
