package io.dcloud.uniappxv;

/** Told each offset of the refresher, in pixels, as it is pulled and as it springs back. */
public interface RefreshOffsetListener {
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
}
