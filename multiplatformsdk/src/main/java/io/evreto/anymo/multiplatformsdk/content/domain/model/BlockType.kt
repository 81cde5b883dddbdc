/*
 * Tags the two block kinds with the strings used to store them and maps a stored string back.
 */
package io.evreto.anymo.multiplatformsdk.content.domain.model

enum class BlockType(val value: String) {
    IMAGE("image"),
    TEXT("text");

    companion object {
        fun fromValue(value: String): BlockType? {
            return BlockType.values().find { it.value == value }
        }
    }
}
