/*
 * Carries a video's title, current URL, a list of URLs and its catalogue entry between Android
 * components through a Parcel. writeToParcel writes the four fields and VideoInfoCreator reads
 * them back in the same sequence to build a new instance.
 */
package com.garlelio.topbrowser.browser.av

import android.os.Parcel
import android.os.Parcelable
import com.garlelio.topbrowser.browser.sniffing.VideoCatalogueEntity

data class SnifferVideoInfo(
    var title: String,
    var url: String,
    val urlList: List<String>,
    val episode: VideoCatalogueEntity
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnifferVideoInfo> = VideoInfoCreator()
    }

    override fun describeContents(): Int = 0
    /**
     * The field order here must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeStringList(urlList)
        dest.writeSerializable(episode)
    }

    class VideoInfoCreator : Parcelable.Creator<SnifferVideoInfo> {
        /**
         * Reads fields in the order writeToParcel writes them. A null title or list throws here.
         */
        override fun createFromParcel(source: Parcel): SnifferVideoInfo {
            // The episode comes back through Java serialization, so a null or differently typed
            // value fails the cast and throws.
            return SnifferVideoInfo(source.readString()!!, source.readString()!!, source.createStringArrayList()!!, source.readSerializable() as VideoCatalogueEntity)
        }

        override fun newArray(size: Int): Array<SnifferVideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
