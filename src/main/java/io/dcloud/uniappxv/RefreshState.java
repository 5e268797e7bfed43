package io.dcloud.uniappxv;

/** The states of a pull to refresh, in order: idle first, the finished refresh last. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}
