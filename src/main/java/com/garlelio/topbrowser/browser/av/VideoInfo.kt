package com.garlelio.topbrowser.browser.av

import android.os.Parcel
import android.os.Parcelable

data class VideoInfo(
    val title: String,
    val urlList: List<String>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = VideoInfoCreator()
    }

    override fun describeContents(): Int = 0
    /**
     * The field order here must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(urlList)
    }

    class VideoInfoCreator : Parcelable.Creator<VideoInfo> {
        /**
         * Reads fields in the order writeToParcel writes them. A null title or list throws here.
         */
        override fun createFromParcel(source: Parcel): VideoInfo {
            return VideoInfo(source.readString()!!, source.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
