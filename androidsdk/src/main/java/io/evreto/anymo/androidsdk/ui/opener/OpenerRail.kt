/*
 * Shows a list of openers as a horizontally scrolling row of banners, spaced 16 dp apart with 16
 * dp of padding around the row. LazyRowSnapHelper wraps the row and supplies the scroll state that
 * the LazyRow uses.
 */
package io.evreto.anymo.androidsdk.ui.opener

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.evreto.anymo.androidsdk.ui.widget.LazyRowSnapHelper
import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener

@Composable
fun OpenerRail(
    openers: List<Opener>
) {
    // The same width goes to LazyRowSnapHelper and to every item's Box, so changing it here keeps
    // the helper and the banners in step.
    val openerBannerWidth = 300.dp
    LazyRowSnapHelper(openerBannerWidth) {
        LazyRow(
            state = it,
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // One item per opener, in list order; an empty list gives an empty row.
            items(openers.size) { i ->
                val opener = openers[i]
                Box(
                    modifier = Modifier.width(openerBannerWidth)
                ) {
                    OpenerBanner(opener)
                }
            }
        }
    }
}
