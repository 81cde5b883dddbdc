/*
 * Adds a parse helper that turns a color string into a Compose color via Android's parser.
 */
package io.evreto.anymo.androidsdk.ui.util

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color

fun Color.Companion.parse(colorString: String): Color {
    // parseColor returns an ARGB int and throws IllegalArgumentException on unrecognized color
    // strings.
    return Color(AndroidColor.parseColor(colorString))
}
