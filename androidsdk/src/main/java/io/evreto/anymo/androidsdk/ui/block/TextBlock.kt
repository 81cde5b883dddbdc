/*
 * Renders a text block as a Material Text. The block overload resolves color, typography and
 * alignment from the block's fields and passes them to the plain overload. TITLE gets titleMedium
 * and gray900, while SUBTITLE or a missing style gets bodyBaseRegular and gray600. Two preview
 * composables build sample blocks.
 */
package io.evreto.anymo.androidsdk.ui.block

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import io.evreto.anymo.androidsdk.ui.theme.AnymoTheme
import io.evreto.anymo.androidsdk.ui.theme.gray600
import io.evreto.anymo.androidsdk.ui.theme.gray900
import io.evreto.anymo.androidsdk.ui.util.parse
import io.evreto.anymo.multiplatformsdk.content.domain.model.Block
import io.evreto.anymo.multiplatformsdk.content.domain.model.HorizontalAlignment

@Composable
internal fun TextBlock(
    block: Block.Text,
    modifier: Modifier = Modifier,
    horizontalAlignment: HorizontalAlignment? = null,
) {
    // A null horizontalAlignment passes a null textAlign, so Text keeps its default alignment.
    TextBlock(
        text = block.text,
        color = block.getTextColor(),
        style = block.style(),
        align = horizontalAlignment?.getTextAlign(),
        modifier = modifier,
    )
}

@Composable
internal fun TextBlock(
    text: String,
    color: Color,
    style: TextStyle,
    align: TextAlign?,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        style = style,
        color = color,
        textAlign = align,
    )
}

/**
 * LEFT and RIGHT map to Start and End rather than fixed sides, so they swap in right-to-left
 * layouts.
 */
private fun HorizontalAlignment.getTextAlign() = when (this) {
    HorizontalAlignment.LEFT -> TextAlign.Start
    HorizontalAlignment.CENTER -> TextAlign.Center
    HorizontalAlignment.RIGHT -> TextAlign.End
}

private fun Block.Text.getTextColor(): Color {
    val fallbackColor = when (style) {
        Block.Text.Style.TITLE -> gray900
        Block.Text.Style.SUBTITLE, null -> gray600
    }
    // A present color string goes through Color.parse, while a null color uses the style default;
    // for example, TITLE with no color gives gray900.
    return color?.let { Color.parse(it) } ?: fallbackColor
}

/**
 * Marked ReadOnlyComposable because it only reads theme typography and emits no UI.
 */
@ReadOnlyComposable
@Composable
private fun Block.Text.style(): TextStyle = when (style) {
    Block.Text.Style.TITLE -> AnymoTheme.typography.titleMedium
    Block.Text.Style.SUBTITLE, null -> AnymoTheme.typography.bodyBaseRegular
}

/**
 * The title sample sets an explicit black color string, so it is parsed instead of falling back to
 * gray900.
 */
@Composable
internal fun TextBlockTitlePreview() {
    val block = Block.Text(
        id = 1342L,
        position = 1,
        text = "This is a title",
        color = "#000000",
        style = Block.Text.Style.TITLE,
    )

    TextBlock(block = block)
}

@Composable
internal fun TextBlockSubtitlePreview() {
    val block = Block.Text(
        id = 1342L,
        position = 2,
        text = "This is some subtitle text explaining this thing in lots more detail over the course of many" +
            " sentences.",
        color = "#808080",
        style = Block.Text.Style.SUBTITLE,
    )

    TextBlock(block = block)
}
