/*
 * Shows the error screen for a failed ID card detection. getInstance sets the card image and the
 * error list on a new instance, and the only behaviour added here is the trademark timer, which
 * starts on each start and stops on each stop.
 */
package com.ralnonex.tvsdk

import android.graphics.Bitmap
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.tvcoresdk.external.BaseIDDetectorErrorFragment

class IDDetectorErrorFragment : BaseIDDetectorErrorFragment() {

    private var trademarkHelper: TrademarkHelper? = null

    override fun getLayoutResId(): Int {
        return R.layout.tv_fragment_id_detector_error
    }

    override fun onStart() {
        super.onStart()
        trademarkHelper = TrademarkHelper(tvActivity, tvTrademark)
        trademarkHelper?.startTimer()
    }

    override fun onStop() {
        super.onStop()
        if(trademarkHelper != null){
            trademarkHelper?.stopTimer()
            trademarkHelper = null
        }
    }

    companion object {
        /**
         * Both arguments may be null and are stored as given.
         */
        fun getInstance(idCardFrontImage: Bitmap?, errors: List<TVApiError>?): IDDetectorErrorFragment{
            val fragment = IDDetectorErrorFragment()
            fragment.errors = errors
            fragment.idCardBitmap = idCardFrontImage
            return fragment
        }
    }
}
