/*
 * Maps each AIType to its singleton BaseAIImpl, so a new AIType needs a branch here.
 */
package com.ai

object AIImplFactory {

    fun getImplFor(aiType: AIType): BaseAIImpl {
        return when (aiType) {
            AIType.HYPER_VERGE -> AIHyperVergeImpl
            AIType.TRUSTING_SOCIAL -> AIRalnoNexImpl
        }
    }
}
