/*
 * Holds optional text-valued style settings for an embedded button, which can be written to an
 * Android Parcel or encoded with kotlinx serialization.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an instance can be built or decoded with any subset of values;
 * values stay raw strings and are not parsed or checked here.
 */
@Parcelize
@Serializable
data class EmbedButtonViewStyle(
    val color: String? = null,
    val fontFamily: String? = null,
    val fontWeight: String? = null,
    val fontSize: String? = null,
    val fontSmoothing: String? = null,
    val lineHeight: String? = null,
    val textTransform: String? = null,
    val letterSpacing: String? = null,
    val background: String? = null,
    val padding: String? = null,
    val borderRadius: String? = null,
    val boxShadow: String? = null,
    val borderStyle: String? = null,
    val borderColor: String?  = null,
    val borderWidth: String? = null,
) : Parcelable
