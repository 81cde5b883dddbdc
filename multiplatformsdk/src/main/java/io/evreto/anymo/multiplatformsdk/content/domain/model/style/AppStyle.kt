/*
 * Holds app style values and maps API color keys to them; resolveColor returns the stored string
 * for a given Color entry.
 */
package io.evreto.anymo.multiplatformsdk.content.domain.model.style

data class AppStyle (
    val primaryColor: String
) {
    enum class Color(val apiValue: String) {
        PRIMARY("primary_color");

        companion object {
            /**
             * Scans every entry in turn; a string that matches no apiValue, for example "primary",
             * returns null.
             */
            fun fromApiValue(value: String): Color? {
                for (color in values()) {
                    if (color.apiValue == value)
                        return color
                }

                return null
            }
        }
    }

    internal fun resolveColor(color: Color): String {
        return when (color) {
            Color.PRIMARY -> primaryColor
        }
    }
}
