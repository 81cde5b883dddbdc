/*
 * Describes one decoded screen, including its pages and the context it was opened from.
 */
package io.evreto.anymo.multiplatformsdk.content.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ScreenResponse(
    val id: Long,
    val subscription_id: String,
    val content_type: String,
    val pages: List<PageResponse>,
    val opener_context: OpenerContext,
)
