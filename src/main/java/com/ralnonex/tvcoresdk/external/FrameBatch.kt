/*
 * Carries one frame batch, its id, metadata and its tag's ids.
 */
package com.ralnonex.tvcoresdk.external

data class FrameBatch(
    val id: String,
    val frames: List<TVFrameClass>,
    val metadata: Map<String, String>,
    val validVideoIds: LinkedHashSet<String>?
)
