/*
 * Describes a music track by title, duration text, artist and content Uri, and can be sent through
 * a Parcel. The Parcel constructor must read the four fields in exactly the order that
 * writeToParcel writes them.
 */
package com.dorrario.hd.themes.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class MusicEntity(
    var musicTitle: String? = null,
    var musicDuration: String? = null,
    var musicArtist: String? = null,
    var musicUri: Uri? = null
) : Parcelable {

    /**
     * Uri's class loader lets the nested Uri Parcelable be rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Uri::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(musicTitle)
        parcel.writeString(musicDuration)
        parcel.writeString(musicArtist)
        parcel.writeParcelable(musicUri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static field named CREATOR when it rebuilds a
     * MusicEntity from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MusicEntity> {
        override fun createFromParcel(parcel: Parcel): MusicEntity {
            return MusicEntity(parcel)
        }

        override fun newArray(size: Int): Array<MusicEntity?> {
            return arrayOfNulls(size)
        }
    }

}
