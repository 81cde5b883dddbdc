/*
 * Shows a full-screen, swipeable sequence of content pages with a close control at the top start.
 * Carousel emits the pager and then a top-aligned box holding the close button, and passes the
 * same onClose to both. Inside the pager, one pager state drives the page backgrounds, the dot
 * indicator and the bottom action button. That button moves to the next page, or on the last page
 * calls onClose.
 */
package io.evreto.anymo.androidsdk.ui.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import io.evreto.anymo.androidsdk.R
import io.evreto.anymo.androidsdk.ui.page.PageBackground
import io.evreto.anymo.androidsdk.ui.page.Page
import io.evreto.anymo.androidsdk.ui.theme.AnymoTheme
import io.evreto.anymo.androidsdk.ui.theme.baseWhite
import io.evreto.anymo.multiplatformsdk.content.domain.model.Page
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The pager is emitted before the close button, so in a stacking parent the button is drawn on top
 * of the pages.
 */
@Composable
internal fun Carousel(
    pages: List<Page>,
    onClose: () -> Unit,
) {
    CarouselPager(
        pages = pages,
        onClose = onClose,
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        CloseButton(onClose = onClose)
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun CarouselPager(
    pages: List<Page>,
    onClose: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The page count follows pages.size, and initialOffscreenLimit = 2 keeps two pages on each
        // side of the current one composed.
        val pagerState = rememberPagerState(
            pageCount = pages.size,
            initialOffscreenLimit = 2,
        )
        HorizontalPager(state = pagerState) { pageIndex ->
            var pageWidth by remember { mutableStateOf(0) }
            Box(
                modifier = Modifier
                    .onGloballyPositioned {
                        pageWidth = it.size.width
                    }
                    .graphicsLayer {
                        // The offset is the page's signed distance from the current scroll
                        // position, for example 0.25 when it is a quarter page away.
                        val pageOffset = calculateCurrentOffsetForPage(pageIndex)

                        // Shifting by offset times width cancels the pager's own slide, so
                        // backgrounds stay in place while they cross-fade.
                        translationX = pageOffset * pageWidth
                        // Alpha is 1 minus the clamped distance: an offset of 0.25 gives 0.75, and
                        // any offset of 1 or more gives 0.
                        alpha = lerp(
                            start = 0f,
                            stop = 1f,
                            fraction = 1f - abs(pageOffset).coerceIn(0f, 1f)
                        )
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // Only the background sits inside the transformed layer, so it alone is pinned and
                // faded.
                PageBackground(page = pages[pageIndex])
            }
            // Page content lies outside that layer and scrolls normally. The bottom padding leaves
            // room for the indicator and the action button.
            Page(
                page = pages[pageIndex],
                modifier = Modifier.padding(bottom = 108.dp),
            )
        }
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier.padding(12.dp)
            )
            // With an empty list, pageCount - 1 is -1, so this is false and the button shows the
            // next label.
            val isLastPage = pagerState.currentPage == pagerState.pageCount - 1
            // Remembered with the composition, so a running page animation is cancelled when the
            // carousel leaves the screen.
            val scope = rememberCoroutineScope()
            val actionText =
                if (isLastPage) stringResource(R.string.carousel_action_close)
                else stringResource(R.string.carousel_action_next)
            Action(
                text = actionText,
                onClick = {
                    if (isLastPage) {
                        onClose()
                    } else {
                        // animateScrollToPage suspends, so it runs in the composition scope
                        // instead of the click callback.
                        scope.launch {
                            pagerState.animateScrollToPage(
                                page = pagerState.currentPage + 1,
                            )
                        }
                    }
                },
            )
        }

    }
}

@Composable
private fun CloseButton(
    onClose: () -> Unit,
) {
    // The minimum height of 48.dp keeps the close icon a usable touch target.
    IconButton(
        onClick = { onClose() },
        modifier = Modifier
            .padding(8.dp)
            .heightIn(min = 48.dp),
        content = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(
                    R.string.common_action_close
                ),
            )
        }
    )
}

@Composable
private fun Action(
    text: String,
    onClick: () -> Unit,
) {
    // The 100.dp corner radius is more than half the button's height, so the ends are fully
    // rounded.
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .heightIn(min = 44.dp),
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AnymoTheme.colors.primaryColor,
            contentColor = baseWhite,
        ),
        content = {
            Text(text = text)
        }
    )
}
