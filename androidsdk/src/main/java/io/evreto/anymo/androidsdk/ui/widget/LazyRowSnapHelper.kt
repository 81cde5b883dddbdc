/*
 * The row's state is created here, handed to the content and watched, so snapping acts on whatever
 * row the content builds with it.
 */
package io.evreto.anymo.androidsdk.ui.widget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Hands the row its state and, whenever a scroll ends, settles the row on the item nearest to its
 * start, judged by the item width. At the end of the row, where items can't reach the start, it
 * stays put.
 */
@Composable
fun LazyRowSnapHelper(
    width: Dp,
    content: @Composable (LazyListState) -> Unit,
) {
    val state = rememberLazyListState()
    val widthPx = with(LocalDensity.current) { width.toPx() }
    LaunchedEffect(state, widthPx) {
        // snapshotFlow emits when isScrollInProgress changes, so the block runs as a scroll starts
        // and as it ends; only the end passes the check below.
        snapshotFlow { state.isScrollInProgress }.collect { scrolling ->
            val offset = state.firstVisibleItemScrollOffset
            if (!scrolling && offset != 0 && state.canScrollForward) {
                val index = state.firstVisibleItemIndex
                // With widthPx 400, an offset of 250 is past half and moves on to the next item,
                // while an offset of 150 returns to the current one.
                state.animateScrollToItem(if (offset > widthPx / 2) index + 1 else index)
            }
        }
    }
    content(state)
}
