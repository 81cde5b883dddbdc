/*
 * Models a content block decoded with kotlinx.serialization, with an optional value and a nested
 * text style.
 */
package io.evreto.anymo.multiplatformsdk.content.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BlockResponse(
    val id: Long,
    val position: Int,
    val block_type: String,
    val value: String? = null,
    val style: Style
) {
    /**
     * Style fields may be omitted from JSON, but style itself has no default and must be present.
     */
    @Serializable
    data class Style(
        val text_style: String? = null,
        val text_color: String? = null
    )
}
