/*
 * Supplies theme values to composables. AnymoTheme wraps content with the fixed typography and
 * with colors built from AnymoTheme.appStyle, falling back to purple when no style is set.
 */
package io.evreto.anymo.androidsdk.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import io.evreto.anymo.androidsdk.ui.util.parse
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.AppStyle

private val DefaultAnymoColors: AnymoColors = AnymoColors(Purple500)

/**
 * This default applies when the local is read outside an AnymoTheme wrapper, and it also derives
 * colors from appStyle.
 */
internal val LocalAnymoColors: ProvidableCompositionLocal<AnymoColors> = compositionLocalOf {
    provideAnymoColors()
}

@Composable
fun AnymoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalTypography provides AnymoTypography,
        LocalAnymoColors provides provideAnymoColors(),
        content = content,
    )
}

/**
 * Reads appStyle on each call, so the style must be set before AnymoTheme composes for its colors
 * to be used.
 */
internal fun provideAnymoColors(): AnymoColors = AnymoTheme.appStyle.run {
    when (this) {
        null -> DefaultAnymoColors
        else -> toAnymoColors(this)
    }
}

private fun toAnymoColors(appStyle: AppStyle): AnymoColors = AnymoColors(
    Color.parse(appStyle.primaryColor)
)
