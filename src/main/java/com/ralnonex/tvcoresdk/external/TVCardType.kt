/*
 * Converts the API card type into this serializable SDK model, keeping the API's non-AI settings
 * object and choosing orientation and width-to-height ratio during the copy.
 */
package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName
import com.ralnonex.apisdk.data.TVCardType.TVNonAISupported

import java.io.Serializable

data class TVCardType(
        val cardId: String,
        val cardName: String,
        @SerializedName("hasBackSide")
        val requireBackside: Boolean,
        val orientation: TVCardOrientation,
        val nonAISupported: TVNonAISupported? = null,
        var widthHeightRatio: Float? = null
  ) : Serializable{
  
  enum class TVCardOrientation {
    VERTICAL,
    HORIZONTAL
  }

  companion object {
    fun mapFrom(cardType: com.ralnonex.apisdk.data.TVCardType?): TVCardType? {
      val type = cardType ?: return null
      var orientation = TVCardType.TVCardOrientation.VERTICAL
      // Orientation stays VERTICAL when the API leaves it null; otherwise valueOf matches by
      // constant name, so an API orientation named anything other than VERTICAL or HORIZONTAL
      // throws IllegalArgumentException.
      cardType.orientation?.let { orientation = TVCardType.TVCardOrientation.valueOf(type.orientation.name) }
      return TVCardType(
              type.code,
              type.name,
              type.isHasBackSide,
              orientation,
              type.nonAISupported,
              // An enabled non-AI configuration overrides the card's own ratio
              if (type.nonAISupported?.isEnable == true) type.nonAISupported.widthHeightRatio else type.widthHeightRatio
      )
    }
  }
}
