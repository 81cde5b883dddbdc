/*
 * Groups four Compose text styles into one typography set for the SDK theme.
 */
package io.evreto.anymo.androidsdk.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The annotation tells Compose instances never change, so recomposition can be skipped for equal
 * values.
 */
@Immutable
data class Typography(
    val titleMedium: TextStyle,
    val bodyBaseRegular: TextStyle,
    val bodySmallBold: TextStyle,
    val labelExtraSmall: TextStyle
)
