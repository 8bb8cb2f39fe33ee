/*
 * Completion callback that closes the given FaceMatchTSActivitySimex by calling finish.
 */
package com.norlanex.ekyc.ts

class FinishActivityC(private val simex: FaceMatchTSActivitySimex) : FaceMatchTSActivitySimex.CompletionCallback {
    override fun onComplete() {
        simex.finish()
    }
}
