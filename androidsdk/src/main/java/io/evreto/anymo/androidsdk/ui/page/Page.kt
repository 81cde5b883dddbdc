/*
 * Renders a content page as a padded column of blocks ordered by position, plus a separate
 * full-size background image composable that callers must place themselves. Page converts the
 * page's vertical alignment into a Compose alignment through a private extension and passes the
 * horizontal alignment down to text blocks only. PagePreview builds a sample page and renders it
 * through Page.
 */
package io.evreto.anymo.androidsdk.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import io.evreto.anymo.androidsdk.ui.block.ImageBlock
import io.evreto.anymo.androidsdk.ui.block.TextBlock
import io.evreto.anymo.androidsdk.ui.widget.RemoteImage
import io.evreto.anymo.multiplatformsdk.content.domain.model.Block
import io.evreto.anymo.multiplatformsdk.content.domain.model.HorizontalAlignment
import io.evreto.anymo.multiplatformsdk.content.domain.model.Page
import io.evreto.anymo.multiplatformsdk.content.domain.model.VerticalAlignment

@Composable
fun Page(
    page: Page,
    modifier: Modifier = Modifier,
) {
    // Spacing is always 12dp between blocks. The column fills the page, and an image block's weight
    // takes all the leftover height, so the page's vertical alignment only moves content when no
    // image block is present.
    Column(
        modifier = modifier.fillMaxSize().padding(
            horizontal = 16.dp,
            vertical = 12.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp, page.getVerticalArrangement()),
        horizontalAlignment = Alignment.Start,
    ) {
        // sortedBy is stable, so blocks that share a position keep their list order; it builds a
        // new list on each recomposition and leaves page.blocks unchanged.
        page.blocks.sortedBy { it.position }.forEach {
            // Each image block gets weight 1f, so two images would split the leftover height
            // equally; text blocks size to their content and follow the page's horizontal
            // alignment; any other block type draws nothing.
            when (it) {
                is Block.Image -> Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    ImageBlock(block = it, modifier = Modifier.fillMaxWidth())
                }
                is Block.Text -> TextBlock(block = it, modifier = Modifier.fillMaxWidth(), horizontalAlignment = page.horizontalAlignment)
                else -> {}
            }
        }
    }
}

@Composable
fun PageBackground(page: Page) {
    // With no background URL nothing is emitted, so whatever lies behind the page shows through.
    page.backgroundImageUrl?.let { BackgroundImage(it) }
}

/**
 * Crop fills the whole area while keeping the image's aspect ratio, trimming whatever overflows.
 */
@Composable
private fun BackgroundImage(url: String) =
    RemoteImage(url = url, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)

private fun Page.getVerticalArrangement() =
    when(verticalAlignment) {
        VerticalAlignment.TOP -> Alignment.Top
        VerticalAlignment.BOTTOM -> Alignment.Bottom
        VerticalAlignment.CENTER -> Alignment.CenterVertically
        // A missing vertical alignment falls back to top, the same as TOP.
        null -> Alignment.Top
    }

@Composable
fun PagePreview() {
    // The image and the title both have position 1, and the stable sort keeps the image above the
    // title.
    val blocks = listOf(
        Block.Image(id = 1342, position = 1, uri = "image_url"),
        Block.Text(id = 1342,
            position = 1,
            text = "This is a title",
            color = "#000000",
            style = Block.Text.Style.TITLE,
        ),
        Block.Text(id = 1342,
            position = 2,
            text = "This is some subtitle text explaining this thing in lots more detail over the course of many sentences. A repeat of the previous sentence: This is some subtitle text explaining this thing in lots more detail over the course of many sentences.",
            color = "#808080",
            style = Block.Text.Style.SUBTITLE,
        ),
    )

    val page = Page(id = 5, blocks = blocks, verticalAlignment = VerticalAlignment.BOTTOM, horizontalAlignment = HorizontalAlignment.CENTER, backgroundImageUrl = null)
    Page(page = page)
}
