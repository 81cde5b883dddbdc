/*
 * Serializable page holding an id, a list of blocks, alignment strings and a background image;
 * every field is required, though background_image may be null.
 */
package io.evreto.anymo.multiplatformsdk.content.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PageResponse(
    val id: Long,
    val blocks: List<BlockResponse>,
    val vertical_alignment: String,
    val horizontal_alignment: String,
    val background_image: String?
)
