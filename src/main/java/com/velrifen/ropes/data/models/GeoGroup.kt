/*
 * Serializable group record holding a range, completed and total counts, ids and a creative flag,
 * all defaulted.
 */
package com.velrifen.ropes.data.models

import java.io.Serializable

data class GeoGroup(
    val id: Int = 0,
    val range: Pair<Int, Int> = Pair(-1, -1),
    val completed: Int = 0,
    val total: Int = 0,
    val ids: List<Long> = listOf(),
    val isCreative: Boolean = false,
) : Serializable
