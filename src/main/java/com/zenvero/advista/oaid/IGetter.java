package com.zenvero.advista.oaid;

/** Receives the device's answer to a request for its OAID. */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
