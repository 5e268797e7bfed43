package com.zenvero.advista.ut;

/** Settings that the SDK's caller may change; an empty text means the string resource. */
public final class Constant {
    /** A self-rendered ad's container narrower than this share of the screen gets no shake prompt. */
    public static final double MIN_CONTAINER_WIDTH_RATIO = 0.5;

    public static String shakeText = "";
    public static String clickText = "";
    public static String knowMoreText = "";
    public static String shakeKnowMoreText = "";
    public static boolean closeCountdownEnabled = true;
    public static int closeCountdownSeconds = 5;

    private Constant() {
    }
}
