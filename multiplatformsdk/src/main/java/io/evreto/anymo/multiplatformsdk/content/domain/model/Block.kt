/*
 * Block models the two kinds of page content, image and text. The extension properties reduce
 * either kind to a type tag and one string value for storage.
 */
package io.evreto.anymo.multiplatformsdk.content.domain.model

sealed class Block {
    abstract val id: Long
    abstract val position: Int

    data class Image(
        override val id: Long,
        override val position: Int,
        val uri: String,
    ) : Block()

    data class Text(
        override val id: Long,
        override val position: Int,
        val text: String,
        val color: String?,
        val style: Style?,
    ) : Block() {
        enum class Style(
            internal val value: String
        ) {
            TITLE("title"),
            SUBTITLE("subtitle");

            companion object {
                /**
                 * Matching is exact and case-sensitive: "title" gives TITLE, while "Title" or an
                 * unknown string gives null.
                 */
                internal fun fromValue(value: String): Style? {
                    return Style.values().find { it.value == value }
                }
            }
        }
    }
}

/**
 * The sealed class makes this when exhaustive, so a new Block subclass must be added here and in
 * value.
 */
val Block.blockType: BlockType
    get() = when (this) {
        is Block.Image -> BlockType.IMAGE
        is Block.Text -> BlockType.TEXT
    }

/**
 * An Image yields its uri and a Text yields its text, so both fill the same stored column.
 */
val Block.value: String
    get() = when (this) {
        is Block.Image -> this.uri
        is Block.Text -> this.text
    }
