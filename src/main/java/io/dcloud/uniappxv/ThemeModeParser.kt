package io.dcloud.uniappxv

/** Theme names to modes: "auto" follows the system (-1), "dark" is 0, "light" is 1. */
object ThemeModeParser {
    fun parseThemeMode(theme: String?): Int? {
        return when (theme) {
            "auto" -> -1
            "dark" -> 0
            "light" -> 1
            else -> null
        }
    }
}
