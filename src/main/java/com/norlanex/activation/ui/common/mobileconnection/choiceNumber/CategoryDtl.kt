/*
 * Gson-mapped entry of a Category response giving one category's pattern name, action, id, name
 * and price, all kept as raw strings under the named JSON keys; Keep stops shrinking from removing
 * the class.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryDtl(
        @SerializedName("categPatternName")
        @Expose
        val categPatternName: String,

        @SerializedName("categoryAction")
        @Expose
        val categoryAction: String,

        @SerializedName("categoryId")
        @Expose
        val categoryId: String,

        @SerializedName("categoryName")
        @Expose
        val categoryName: String,

        @SerializedName("categoryPrice")
        @Expose
        val categoryPrice: String
)
