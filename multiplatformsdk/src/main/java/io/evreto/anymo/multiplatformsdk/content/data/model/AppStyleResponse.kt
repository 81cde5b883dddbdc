/*
 * Holds a primary color string, and kotlinx.serialization uses the snake_case property name as its
 * key.
 */
package io.evreto.anymo.multiplatformsdk.content.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AppStyleResponse(
    val primary_color: String
)
