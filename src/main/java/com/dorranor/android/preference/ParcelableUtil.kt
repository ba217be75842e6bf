/*
 * Converts a Parcelable list to Parcel bytes and back; unmarshall needs the creator of the same
 * type that marshall wrote.
 */
package com.dorranor.android.preference

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

object ParcelableUtil {
    fun <T : Parcelable> marshall(parcelableList: List<T>): ByteArray {
        val parcel = Parcel.obtain()
        parcel.writeTypedList(parcelableList)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    fun <T : Parcelable> unmarshall(bytes: ByteArray, creator: Parcelable.Creator<T>): ArrayList<T> {
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // Loading the bytes leaves the position at their end, so it is reset to 0 before reading.
        parcel.setDataPosition(0)
        val list = parcel.createTypedArrayList(creator) ?: ArrayList()
        parcel.recycle()
        return list
    }
}
