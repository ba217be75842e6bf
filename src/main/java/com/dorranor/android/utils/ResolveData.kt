package com.dorranor.android.utils

/**
 * Reads values out of a BLE advertising record: a run of AD structures, each
 * [length][type][data (length - 1 bytes)], ended by a zero length or the end of the record.
 */
object ResolveData {

    private const val TYPE_SHORT_LOCAL_NAME = 0x08
    private const val TYPE_COMPLETE_LOCAL_NAME = 0x09

    /** The advertised local name (complete, else shortened), or null when the record has none. */
    @JvmStatic
    fun decodeDeviceName(scanRecord: ByteArray?): String? {
        if (scanRecord == null) return null
        var shortName: String? = null
        var index = 0
        while (index < scanRecord.size) {
            val length = scanRecord[index].toInt() and 0xFF
            // A zero length ends the significant part; a structure running past the end is cut off.
            if (length == 0 || index + length > scanRecord.size - 1) break
            val type = scanRecord[index + 1].toInt() and 0xFF
            if (type == TYPE_COMPLETE_LOCAL_NAME || type == TYPE_SHORT_LOCAL_NAME) {
                // The data starts after the length and type bytes and holds length - 1 bytes.
                // Example: length 5 at index 0 gives bytes 2..5.
                val name = String(scanRecord, index + 2, length - 1, Charsets.UTF_8)
                // A complete name ends the search at once; a shortened one is kept only in case no
                // complete name follows.
                if (type == TYPE_COMPLETE_LOCAL_NAME) return name
                shortName = name
            }
            // Skips the length byte plus the length bytes it counts.
            index += length + 1
        }
        return shortName
    }
}
