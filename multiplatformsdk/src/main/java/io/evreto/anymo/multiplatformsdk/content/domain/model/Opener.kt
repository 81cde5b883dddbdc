package io.evreto.anymo.multiplatformsdk.content.domain.model

/**
 * Represents the opener (preview) of a content item.
 *
 * @property screenId The ID of the screen this opener belongs to.
 * @property title The title text displayed on the opener.
 * @property subtitle The subtitle text, null if not provided.
 * @property imageUrl The URL of the preview image, null if not provided.
 * @property backgroundColor The background color, null if not provided.
 */
public data class Opener(
    val screenId: Long,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
    val backgroundColor: String?
)
