package com.ai.data.models

/**
 * Tags of uploaded images (who and live or not) and of the comparisons between them.
 */
enum class AIUploadCompareTag {
    CUST_LIVE, CUST_NONLIVE, CUST_POI, CUST_LIVE_POI, CUST_LIVE_CUST_NONLIVE, CUST_LIVE_AGENT_LIVE,
    CUST_LIVE_Agent_NONLIVE, AGENT_LIVE, AGENT_NONLIVE, AGENT_LIVE_AGENT_NONLIVE
}
