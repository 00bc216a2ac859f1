/*
 * Carries optional style strings for an embedded input view, and lets the same object be encoded
 * with kotlinx.serialization or sent through an Android Parcel. The Parcel path depends on field
 * order: writeToParcel writes all fourteen strings in sequence, and CREATOR reads them back in
 * that same sequence.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key missing from serialized input decodes as null.
 */
@Serializable
data class EmbedInputViewStyle(
    val height: String? = null,
    val padding: String? = null,
    val background: String? = null,
    val borderRadius: String? = null,
    val boxShadow: String? = null,
    val borderStyle: String? = null,
    val borderColor: String? = null,
    val borderWidth: String? = null,
    val color: String? = null,
    val fontFamily: String? = null,
    val fontWeight: String? = null,
    val fontSize: String? = null,
    val fontSmoothing: String? = null,
    val lineHeight: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbedInputViewStyle> = object : Parcelable.Creator<EmbedInputViewStyle> {
            // Reads are positional, so this argument order must match the write order in
            // writeToParcel exactly.
            override fun createFromParcel(parcel: Parcel) = EmbedInputViewStyle(
                height = parcel.readString(),
                padding = parcel.readString(),
                background = parcel.readString(),
                borderRadius = parcel.readString(),
                boxShadow = parcel.readString(),
                borderStyle = parcel.readString(),
                borderColor = parcel.readString(),
                borderWidth = parcel.readString(),
                color = parcel.readString(),
                fontFamily = parcel.readString(),
                fontWeight = parcel.readString(),
                fontSize = parcel.readString(),
                fontSmoothing = parcel.readString(),
                lineHeight = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<EmbedInputViewStyle>(size)
        }
    }

    /**
     * Zero means the contents include no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null fields are written as null and read back as null.
        dest.writeString(height); dest.writeString(padding); dest.writeString(background)
        dest.writeString(borderRadius); dest.writeString(boxShadow); dest.writeString(borderStyle)
        dest.writeString(borderColor); dest.writeString(borderWidth); dest.writeString(color)
        dest.writeString(fontFamily); dest.writeString(fontWeight); dest.writeString(fontSize)
        dest.writeString(fontSmoothing); dest.writeString(lineHeight)
    }
}
