/*
 * Immutable data holder of six non-null fields; @Keep stops code shrinking from stripping or
 * renaming it.
 */
package com.norlanex.smartret.model.shortcut

import androidx.annotation.Keep

@Keep
data class AppShortcutData(
        val shortLabel: String,
        val longLabel: String,
        val actionId: String,
        val isActive: Boolean,
        val rank: Int,
        val userType: String
) {}
