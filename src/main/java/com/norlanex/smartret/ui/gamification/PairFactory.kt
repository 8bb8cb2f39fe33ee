package com.norlanex.smartret.ui.gamification

/**
 * Holds a two-argument constructor (A, B) -> T; a repository's companion object extends it with
 * its own constructor reference.
 */
open class PairFactory<out T, in A, in B>(private val creator: (A, B) -> T) {
    fun create(first: A, second: B): T = creator(first, second)
}
