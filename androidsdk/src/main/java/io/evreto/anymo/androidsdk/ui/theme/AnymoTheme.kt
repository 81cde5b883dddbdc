/*
 * Entry point for theme values: the getters read the nearest provided typography and colors, and
 * the mutable appStyle decides which colors get provided.
 */
package io.evreto.anymo.androidsdk.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.AppStyle

object AnymoTheme {

    var appStyle: AppStyle? = null

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    val colors: AnymoColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAnymoColors.current
}
