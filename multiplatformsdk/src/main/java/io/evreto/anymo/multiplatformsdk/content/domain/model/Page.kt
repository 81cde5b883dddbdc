package io.evreto.anymo.multiplatformsdk.content.domain.model

/** Represents a single page within a Screen. */
public data class Page(
    val id: Long,
    val blocks: List<Block>,
    val verticalAlignment: VerticalAlignment?,
    val horizontalAlignment: HorizontalAlignment?,
    val backgroundImageUrl: String? = null
)
