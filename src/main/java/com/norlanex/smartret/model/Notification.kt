/*
 * Notification record; Parcelize generates its Parcel code from the seven constructor properties
 * in declaration order.
 */
package com.norlanex.smartret.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Notification(
    var title: String,
    var message: String,
    var readStatus: String,
    var type: String,
    var deepLink: String,
    var image: String,
    var id: Int
) : Parcelable
