package com.zenvero.advista.entity;

public final class AdsTemplate {
    private AdsTemplate() {
    }

    /**
     * How much of the screen a popup ad takes, as SlotDataBean.showType holds it.
     */
    public enum ScreenArea {
        FULL_SCREEN(1),
        HALF_SCREEN(2);

        private final int value;

        ScreenArea(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
