/*
 * Supported languages, each mapping to a two-letter code and showing its native name through
 * toString; fromCode maps codes back to constants.
 */
package com.velrifen.ropes.data.models

enum class Language {
    RUSSIAN,
    UKRAINIAN,
    FRENCH,
    ITALIAN,
    GERMAN,
    CHINESE,
    SPANISH,
    ENGLISH,
    ;

    val code: String
        get() = when (this) {
            RUSSIAN -> "ru"
            UKRAINIAN -> "uk"
            FRENCH -> "fr"
            ITALIAN -> "it"
            GERMAN -> "de"
            CHINESE -> "zh"
            SPANISH -> "es"
            ENGLISH -> "en"
        }

    /**
     * Code that prints the enum shows this native label instead of the constant name.
     */
    override fun toString(): String {
        return when (this) {
            RUSSIAN -> "Русский"
            UKRAINIAN -> "Українська"
            FRENCH -> "Français"
            ITALIAN -> "Italiana"
            GERMAN -> "Deutsche"
            CHINESE -> "中国人"
            SPANISH -> "Español"
            ENGLISH -> "English"
        }
    }

    companion object {
        /**
         * Any unlisted code falls back to ENGLISH, so fromCode("pt") returns ENGLISH and the
         * result is never null.
         */
        fun fromCode(string: String) = when (string) {
            "ru" -> RUSSIAN
            "uk" -> UKRAINIAN
            "fr" -> FRENCH
            "it" -> ITALIAN
            "de" -> GERMAN
            "zh" -> CHINESE
            "es" -> SPANISH
            else -> ENGLISH
        }
    }
}
