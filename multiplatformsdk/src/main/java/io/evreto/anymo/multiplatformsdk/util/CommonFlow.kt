/*
 * Wraps any Flow by delegation; collecting a CommonFlow collects its origin unchanged.
 */
package io.evreto.anymo.multiplatformsdk.util

import kotlinx.coroutines.flow.Flow

/**
 * The Flow that the repository hands out.
 */
class CommonFlow<T>(private val origin: Flow<T>) : Flow<T> by origin

fun <T> Flow<T>.asCommonFlow(): CommonFlow<T> = CommonFlow(this)
