/*
 * The set of colors exposed through AnymoTheme.colors, which holds one primary color.
 */
package io.evreto.anymo.androidsdk.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data class AnymoColors internal constructor(
    val primaryColor: Color,
)
