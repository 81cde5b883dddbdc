/*
 * Tests AnymoTheme and TextBlock under Robolectric. The theme must hand out AnymoTypography, and
 * colours taken from the global AnymoTheme.appStyle. A text block must take its own hex colour
 * when it has one, and otherwise a grey chosen by its style.
 */
package io.evreto.anymo.androidsdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.evreto.anymo.androidsdk.ui.block.TextBlock
import io.evreto.anymo.androidsdk.ui.theme.AnymoColors
import io.evreto.anymo.androidsdk.ui.theme.AnymoTheme
import io.evreto.anymo.androidsdk.ui.theme.AnymoTypography
import io.evreto.anymo.androidsdk.ui.theme.Typography
import io.evreto.anymo.androidsdk.ui.theme.gray600
import io.evreto.anymo.androidsdk.ui.theme.gray900
import io.evreto.anymo.multiplatformsdk.content.domain.model.Block
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.AppStyle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun anymoThemeProvidesTypographyAndTheAppStylesColours() {
        // Set before setContent, so the theme finds it when it first composes.
        AnymoTheme.appStyle = AppStyle(primaryColor = "#0F766E")
        var typography: Typography? = null
        var colors: AnymoColors? = null

        rule.setContent {
            AnymoTheme {
                // Read inside the theme's content, where its values are provided, and copied out
                // so they can be checked after composition.
                typography = AnymoTheme.typography
                colors = AnymoTheme.colors
            }
        }

        assertEquals(AnymoTypography, typography)
        // "#0F766E" becomes Color(0xFF0F766E): full alpha followed by the six hex digits.
        assertEquals(Color(0xFF0F766E), colors?.primaryColor)
    }

    @Test
    fun textBlockTakesItsOwnColourElseTheColourOfItsStyle() {
        rule.setContent {
            Column {
                // The hex colour here overrides the title's own colour.
                TextBlock(Block.Text(1, 1, "explicit", "#112233", Block.Text.Style.TITLE))
                TextBlock(Block.Text(2, 2, "title", null, Block.Text.Style.TITLE))
                TextBlock(Block.Text(3, 3, "subtitle", null, Block.Text.Style.SUBTITLE))
                // With no style the block gets the subtitle's grey, as the asserts below show.
                TextBlock(Block.Text(4, 4, "unstyled", null, null))
            }
        }

        assertEquals(Color(0xFF112233), rule.textStyle("explicit").color)
        assertEquals(gray900, rule.textStyle("title").color)
        assertEquals(gray600, rule.textStyle("subtitle").color)
        assertEquals(gray600, rule.textStyle("unstyled").color)
        // Each style's typography: a title is set larger and heavier than a subtitle.
        assertEquals(24.sp, rule.textStyle("title").fontSize)
        assertEquals(FontWeight.Black, rule.textStyle("title").fontWeight)
        assertEquals(16.sp, rule.textStyle("subtitle").fontSize)
    }
}
