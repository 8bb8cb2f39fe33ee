/*
 * Completion callback that closes the given FaceMatchTSActivitySimex by calling finish.
 */
package com.norlanex.ekyc.ts

class FinishActivityB(private val simex: FaceMatchTSActivitySimex) : FaceMatchTSActivitySimex.CompletionCallback {
    override fun onComplete() {
        simex.finish()
    }
}
