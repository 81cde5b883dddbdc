/*
 * Defines the SDK's text styles and exposes them through the composition local that
 * AnymoTheme.typography reads.
 */
package io.evreto.anymo.androidsdk.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * All four styles use -0.4sp letter spacing; titleMedium is Black weight, bodySmallBold is Bold,
 * and the other two are Medium.
 */
internal val AnymoTypography = Typography(
    titleMedium = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = (-0.4).sp,
        lineHeight = 30.sp,
    ),
    bodyBaseRegular = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = (-0.4).sp,
        lineHeight = 24.sp,
    ),
    bodySmallBold = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.4).sp,
        lineHeight = 20.sp,
    ),
    labelExtraSmall = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = (-0.4).sp,
        lineHeight = 16.sp,
    ),
)

/**
 * Static composition local whose default equals what AnymoTheme provides, so reads outside the
 * wrapper get the same styles.
 */
internal val LocalTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf {
    AnymoTypography
}
