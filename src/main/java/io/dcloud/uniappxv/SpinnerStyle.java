package io.dcloud.uniappxv;

/** How the refresher moves: by default it stays behind the content that is pulled down. */
public enum SpinnerStyle {
    DEFAULT
}
