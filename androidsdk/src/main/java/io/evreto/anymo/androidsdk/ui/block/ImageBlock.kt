/*
 * Draws an image block by loading its uri through RemoteImage with ContentScale.Inside. This
 * scales a large image down to fit its bounds but never enlarges a small one.
 */
package io.evreto.anymo.androidsdk.ui.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import io.evreto.anymo.androidsdk.ui.widget.RemoteImage
import io.evreto.anymo.multiplatformsdk.content.domain.model.Block

@Composable
internal fun ImageBlock(
    block: Block.Image,
    modifier: Modifier = Modifier,
) {
    RemoteImage(
        url = block.uri,
        modifier = modifier,
        contentScale = ContentScale.Inside,
    )
}
