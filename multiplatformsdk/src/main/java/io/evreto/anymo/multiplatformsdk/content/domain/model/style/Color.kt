/*
 * Parses a color string into either a literal hex value or a reference to an AppStyle color key,
 * and hexValue turns either form back into a string, using the given AppStyle for references.
 */
package io.evreto.anymo.multiplatformsdk.content.domain.model.style

sealed class Color {
    data class Hex(val value: String): Color()
    data class Style(val colorAttribute: AppStyle.Color): Color()

    companion object {
        private const val APP_STYLE_SCHEME = "app_style"

        /**
         * For example, "app_style:primary_color" gives Style(PRIMARY) and "#ff0000" gives Hex.
         * "app_style:other" and "red" both give null.
         */
        fun parse(string: String): Color? =
            if (string.hasAppStyleScheme) {
                val attributeString = string.substringAfter(":")
                val colorAttribute = AppStyle.Color.fromApiValue(attributeString)
                    ?: return null

                Style(colorAttribute)
            } else if (string.startsWith("#")) Hex(string)
            else null

        private val String.hasAppStyleScheme: Boolean
            get() = substringBefore(":") == APP_STYLE_SCHEME
    }
}

fun Color.hexValue(appStyle: AppStyle): String =
    when (this) {
        is Color.Hex -> value
        is Color.Style -> appStyle.resolveColor(colorAttribute)
    }
