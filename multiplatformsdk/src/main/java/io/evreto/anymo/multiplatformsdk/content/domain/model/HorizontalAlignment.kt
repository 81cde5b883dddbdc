/*
 * Horizontal alignment with a stored string value; fromValue returns null when the string matches
 * none of the values, for example "middle".
 */
package io.evreto.anymo.multiplatformsdk.content.domain.model

enum class HorizontalAlignment(
    override val value: String
) : Alignment {
    LEFT("left"),
    RIGHT("right"),
    CENTER("center");

    companion object {
        internal fun fromValue(value: String): HorizontalAlignment? {
            return HorizontalAlignment.values().find { it.value == value }
        }
    }
}
