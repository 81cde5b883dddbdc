package io.evreto.anymo.multiplatformsdk.content.domain.model

/** Represents a content screen containing zero or more pages. */
public data class Screen(
    val id: Long,
    val subscriptionId: String,
    val contentType: ContentType?,
    val opener: Opener,
    val pages: List<Page> = emptyList()
) {
    /**
     * The display type of the content.
     *
     * @property apiValue The string value as returned by the API.
     */
    public enum class ContentType(val apiValue: String) {
        /** Content is displayed as a carousel. */
        CAROUSEL("carousel"),

        /** Content is displayed as a story. */
        STORY("story");

        public companion object {
            /**
             * Exact, case-sensitive match on apiValue. Any other string, such as "Story" or
             * "grid", returns null instead of throwing, leaving contentType null.
             */
            internal fun fromApiValue(value: String): ContentType? =
                values().firstOrNull { it.apiValue == value }
        }
    }
}
