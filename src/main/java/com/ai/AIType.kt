package com.ai

/**
 * The AI provider behind a capture: HyperVerge or TrustVision (Trusting Social).
 */
enum class AIType {
    HYPER_VERGE, TRUSTING_SOCIAL
}
