/*
 * Mutable entry with nullable title, min, average and max values, current bpm, latest date and
 * data string.
 */
package com.dorranor.android.models

data class DataModel(
    var title: String? = null,
    var minValue: Int? = null,
    var avgValue: Double? = null,
    var maxValue: Int? = null,
    var currentBpm: Int? = null,
    var latestDate: Long? = null,
    var data: String? = null
)
