package app.util2

import java.util.regex.Pattern

//This function determines if a string consists only of word characters and spaces
fun String.isAlphanumeric(): Boolean {
    // \w already covers digits and the underscore, so "a_1 b" matches. The empty string never
    // matches because ++ needs at least one character.
    return Pattern.compile("^[\\w\\d ]++\$", Pattern.CASE_INSENSITIVE).matcher(this).matches()
}
