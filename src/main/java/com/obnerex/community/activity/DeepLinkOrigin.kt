package com.obnerex.community.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * Records whether a deep link came from a push notification and travels as an Intent extra. It
 * parcels as its constant name, and CREATOR reads that name back through valueOf, so renaming a
 * constant breaks intents that were parcelled earlier.
 */
enum class DeepLinkOrigin : Parcelable {
    Push,
    Other;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<DeepLinkOrigin> {
        override fun createFromParcel(source: Parcel): DeepLinkOrigin {
            return DeepLinkOrigin.valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<DeepLinkOrigin?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkOrigin> = Creator()
    }
}
