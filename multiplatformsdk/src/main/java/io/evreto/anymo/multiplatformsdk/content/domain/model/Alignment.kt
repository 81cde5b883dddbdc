/*
 * Alignment types share a string value used when they are stored.
 */
package io.evreto.anymo.multiplatformsdk.content.domain.model

sealed interface Alignment {
    val value: String
}
