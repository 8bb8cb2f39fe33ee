/*
 * Completion callback that reruns face matching of the activity's live image id against the
 * session's ID front image id.
 */
package com.norlanex.ekyc.ts

class RetryFrontImageC(private val simex: FaceMatchTSActivitySimex) : FaceMatchTSActivitySimex.CompletionCallback {
    override fun onComplete() {
        FaceMatchTSActivitySimex.runFaceMatch(
            simex, 
            FaceMatchTSActivitySimex.getLiveImageId(simex), 
            simex.getSession().getIdFrontImageId()
        )
    }
}
