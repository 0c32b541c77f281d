/*
 * A Parcelable wrapper around one non-null string a, written and read back as a single string
 * through the CREATOR companion.
 */
package com.garlelio.common.provider.subscribe

import android.os.Parcel
import android.os.Parcelable

data class TestEntity(val a:String) : Parcelable {

    /**
     * If the parcel holds a null string at this position, !! throws NullPointerException instead
     * of building an entity.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(a)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TestEntity> {
        override fun createFromParcel(parcel: Parcel): TestEntity {
            return TestEntity(parcel)
        }

        override fun newArray(size: Int): Array<TestEntity?> {
            return arrayOfNulls(size)
        }
    }


}
