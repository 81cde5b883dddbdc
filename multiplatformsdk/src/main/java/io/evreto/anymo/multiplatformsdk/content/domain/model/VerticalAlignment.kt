package io.evreto.anymo.multiplatformsdk.content.domain.model

/**
 * Vertical alignment of the content on a page.
 * Use [HorizontalAlignment] for horizontal alignment.
 */
public enum class VerticalAlignment(override val value: String) : Alignment {
    /** Align content to the top of the page. */
    TOP("top"),

    /** Align content to the bottom of the page. */
    BOTTOM("bottom"),

    /** Center content vertically on the page. */
    CENTER("center");

    public companion object {
        /**
         * Exact, case-sensitive match on value. Any other string, such as "Top" or "middle",
         * yields null instead of throwing.
         */
        internal fun fromValue(value: String): VerticalAlignment? =
            values().firstOrNull { it.value == value }
    }
}
