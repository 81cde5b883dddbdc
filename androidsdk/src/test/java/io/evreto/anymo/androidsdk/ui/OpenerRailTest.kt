/*
 * Checks that OpenerRail snaps after a drag, by comparing the banners' left edges with where
 * Banner 1 began, within 1 px.
 */
package io.evreto.anymo.androidsdk.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import io.evreto.anymo.androidsdk.ui.opener.OpenerRail
import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenerRailTest {
    @get:Rule
    val rule = createComposeRule()

    private fun left(title: String) = rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.left

    private fun swipeBy(title: String, distance: Float) = rule.onNodeWithText(title).performTouchInput {
        // The drag starts 1 px inside the banner's right edge and moves left over two seconds,
        // slowly, so it ends with little speed left.
        swipeLeft(startX = right - 1, endX = right - 1 - distance.dp.toPx(), durationMillis = 2_000)
    }

    @Test
    fun railSettlesOnTheNearestBannerWhenAScrollEnds() {
        rule.setContent { OpenerRail((1L..4L).map { Opener(it, "Banner $it", null, null, null) }) }
        val start = left("Banner 1")

        swipeBy("Banner 1", 200f)
        rule.waitForIdle()
        // After 200 dp, Banner 2 must sit where Banner 1 began.
        assertEquals(start, left("Banner 2"), 1f)

        swipeBy("Banner 2", 100f)
        rule.waitForIdle()
        // A shorter 100 dp drag from there must settle back on Banner 2.
        assertEquals(start, left("Banner 2"), 1f)
    }
}
