/*
 * ARGB color constants; Purple500 is the default primary color when no app style is set.
 */
package io.evreto.anymo.androidsdk.ui.theme

import androidx.compose.ui.graphics.Color

internal val BaseBlack = Color(0xFF000000)
internal val baseWhite = Color(0xFFFFFFFF)

internal val gray900 = Color(0xFF18181B)
internal val gray600 = Color(0xFF52525B)
internal val gray100 = Color(0xFFF4F4F5)

internal val Purple500 = Color(0xFFA855F7)
