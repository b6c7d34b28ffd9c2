/*
 * Serializable pairing of a locale code with a display name, both defaulted.
 */
package com.velrifen.ropes.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Caption(
    @SerializedName("locale_code") val localeCode: String = "en",
    @SerializedName("name") val name: String = "",
) : Serializable
