package app.config

/**
 * The codes of the languages the settings offer, each one that Language.fromCode knows.
 */
object LanguageCodes {
    /**
     * Adding a code here needs Language.fromCode to know it too.
     */
    val arrayLanguages = listOf("en", "de", "es", "fr", "it", "ru", "uk", "zh")
}
