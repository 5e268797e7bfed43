/*
 * Adapts the OAID library's IGetter callbacks to a SysInfoUtils.OaidCallback. A valid new OAID is
 * stored under "oaid" before success is reported. An invalid one still counts as success if a
 * valid OAID was stored earlier; all other outcomes, errors included, end in onFailure. The nested
 * catches keep a throwing callback or logger from propagating to the caller.
 */
package com.zenvero.advista.util;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.oaid.IGetter;

class OaidGetterAdapter implements IGetter {
    public final SysInfoUtils.OaidCallback callback;

    public OaidGetterAdapter(SysInfoUtils.OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onOAIDGetComplete(String oaid) {
        try {
            if (SysInfoUtils.isValidOaid(oaid)) {
                DeviceUtils.putValue("oaid", oaid);
                callback.onSuccess();
            } else {
                // Fall back to a previously stored OAID
                if (SysInfoUtils.isValidOaid(DeviceUtils.getStoredOaid())) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        } catch (Throwable e) {
            // If onSuccess itself throws, execution lands here and onFailure is called as well, so
            // a callback can receive both.
            LogUtils.error("SysInfoUtils.getOaid", e);
            try {
                callback.onFailure();
            } catch (Throwable t2) {
                try {
                    LogUtils.error("SysInfoUtils.getOaid", t2);
                } catch (Throwable t3) {
                    AdvistaCrashHandler.reportInstrumentedCatch(t3);
                }
            }
        }
    }

    @Override
    public final void onOAIDGetError(Exception e) {
        try {
            callback.onFailure();
        } catch (Throwable t) {
            try {
                LogUtils.error("SysInfoUtils.getOaid", t);
            } catch (Throwable t2) {
                AdvistaCrashHandler.reportInstrumentedCatch(t2);
            }
        }
    }
}
