/*
 * Reads and writes a per-key theme mode in SPUtil, keeping only -1, 0 or 1. Reads fall back to the
 * legacy "__appTheme" entry, then the parsed fallback, then 1.
 */
package io.dcloud.uniappxv.utils

import io.dcloud.uniappxv.ThemeModeParser

object ThemeModeStorage {
    @JvmStatic
    fun resolveThemeMode(key: String, fallback: String): Int {
        val modeKey = key + "__appThemeMode"
        val modeValue = SPUtil.getInt(modeKey)
        if (modeValue != null) {
            val mode = modeValue.toInt()
            when (mode) {
                -1, 0, 1 -> return mode
            }
            // An out-of-range stored value is deleted, so the legacy entry or the fallback decides
            // instead.
            SPUtil.remove(modeKey)
        }

        // Migrate the legacy "__appTheme" entry to "__appThemeMode"
        val themeKey = key + "__appTheme"
        val legacyMode = ThemeModeParser.parseThemeMode(SPUtil.get(themeKey))
        if (legacyMode != null) {
            // The legacy entry is dropped only after a successful write, so a failed put leaves it
            // to be migrated on the next read.
            if (SPUtil.put(modeKey, legacyMode)) {
                SPUtil.remove(themeKey)
            }
            return legacyMode
        }
        return ThemeModeParser.parseThemeMode(fallback) ?: 1
    }

    @JvmStatic
    fun saveThemeMode(key: String, mode: Int) {
        if (mode == -1 || mode == 0 || mode == 1) {
            val modeKey = key + "__appThemeMode"
            if (SPUtil.put(modeKey, mode)) {
                SPUtil.remove(key + "__appTheme")
            }
        }
    }
}
