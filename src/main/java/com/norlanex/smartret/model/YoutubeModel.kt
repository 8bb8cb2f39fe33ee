package com.norlanex.smartret.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel

/**
 * The training videos of SalesServiceAdapterNew/FetchTrainingVideos, also kept in the "youtube"
 * file.
 */
@Keep
class YoutubeModel : BaseResponseModel() {
    var youtubeDetails: ArrayList<YouTube> = ArrayList()

    @Keep
    class YouTube {
        var title: String? = null
        var link: String? = null
    }
}
