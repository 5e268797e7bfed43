package io.dcloud.uniappxv;

/** The layout that holds a refresher. */
public interface RefreshParent {
    void setPrimaryColor(int color);

    int getSpinnerOffset();
}
