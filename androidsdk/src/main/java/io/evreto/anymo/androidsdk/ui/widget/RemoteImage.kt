/*
 * Passes the URL to Coil as the model, with the caller's modifier and scale; the null content
 * description leaves the image out of what accessibility services read.
 */
package io.evreto.anymo.androidsdk.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * Loads the image at the URL through Coil; nothing is drawn until it has loaded.
 */
@Composable
fun RemoteImage(
    url: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale,
) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}
