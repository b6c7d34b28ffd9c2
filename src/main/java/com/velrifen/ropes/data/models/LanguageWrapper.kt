/*
 * Pairs a language with a mutable selection flag, unselected by default.
 */
package com.velrifen.ropes.data.models

import java.io.Serializable

data class LanguageWrapper(
    val language: Language,
    var selected: Boolean = false
): Serializable
