/*
 * Describes one navigation entry with five string fields and a mutable add integer. It can travel
 * through an Android Parcel or through Java serialization, and writeToParcel and NavCreator must
 * handle the fields in the same order.
 */
package com.garlelio.topbrowser.home.api.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Nav(val category_id: String,
               val icon_url: String,
               val name: String,
               val url: String,
               val bgcolor: String,
               var add: Int = 0) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five strings and then the int; createFromParcel reads them back in this exact
     * order, so reordering either side corrupts the object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category_id)
        out.writeString(icon_url)
        out.writeString(name)
        out.writeString(url)
        out.writeString(bgcolor)
        out.writeInt(add)
    }

    companion object {
        private class NavCreator : Parcelable.Creator<Nav> {
            override fun createFromParcel(parcel: Parcel): Nav {
                // Each !! throws a NullPointerException if a null string was written, because the
                // constructor only takes non-null strings.
                return Nav(category_id = parcel.readString()!!, icon_url = parcel.readString()!!,
                        name = parcel.readString()!!, url = parcel.readString()!!,
                        bgcolor = parcel.readString()!!, add = parcel.readInt())
            }

            override fun newArray(size: Int): Array<Nav?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Nav> = NavCreator()

    }
}
