/*
 * A Parcelable subscription record. writeToParcel and the Parcel constructor must use the same
 * field order (url, title, type, updateTime), or the values land in the wrong fields.
 */
package com.garlelio.common.provider.subscribe

import android.os.Parcel
import android.os.Parcelable

data class Subscribe(val url:String, val title:String?, val type:String, val updateTime:String) :
    Parcelable {
    /**
     * Reads the strings in the order they were written. Only title may be null; a null url, type
     * or updateTime makes !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subscribe> {
        override fun createFromParcel(parcel: Parcel): Subscribe {
            return Subscribe(parcel)
        }

        override fun newArray(size: Int): Array<Subscribe?> {
            return arrayOfNulls(size)
        }
    }


}
