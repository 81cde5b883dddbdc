/*
 * Robolectric tests of ScreenActivity on the sample content: paging through the carousel, closing,
 * an absent or unknown screen, and the action button's colour. Before each test Anymo is
 * initialized against SampleApi's server and the repository is synced directly, so screens are
 * stored before any activity starts. Activities are built through start so that tearDown can
 * destroy them and drain the main looper. Colour checks draw the decor view into a bitmap, which
 * needs the native graphics mode.
 */
package io.evreto.anymo.androidsdk.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import io.evreto.anymo.androidsdk.Anymo
import io.evreto.anymo.androidsdk.ui.textStyle
import io.evreto.anymo.androidsdk.ui.theme.AnymoTheme
import io.evreto.anymo.multiplatformsdk.SampleApi
import io.evreto.anymo.multiplatformsdk.di.AnymoComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val api = SampleApi()
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun syncSample() {
        Anymo.initialize(context, Anymo.Config(api.key, enableLogging = true))
        runBlocking { AnymoComponent.anymoRepository.sync() }
    }

    /**
     * Every activity built by start, kept so that destroyStarted can take each one to the end of
     * its lifecycle.
     */
    private val started = mutableListOf<ActivityController<ScreenActivity>>()

    /**
     * Destroys the started activities and runs what they left queued: compose's static main
     * dispatcher stalls for good if Robolectric drops a queued dispatch at the end of a test.
     */
    private fun destroyStarted() {
        started.forEach { it.pause().stop().destroy() }
        started.clear()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        destroyStarted()
        api.close()
    }

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(ScreenActivity::class.java, intent).also { started += it }.setup().get()

    /**
     * 101 is the sample carousel whose first page shows "Welcome aboard"; the helper returns only
     * once that page shows.
     */
    private fun startSampleCarousel() = start(ScreenActivity.buildIntent(context, 101)).also { waitUntilDisplayed("Welcome aboard") }

    /**
     * The node list is checked first because onNodeWithText fails when no node has the text, which
     * is usual while a page is still loading.
     */
    private fun waitUntilDisplayed(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() && rule.onNodeWithText(text).isDisplayed() }

    private fun Activity.screenshot(): Bitmap = window.decorView.let { view ->
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /**
     * True when any pixel equals the colour exactly; 0xFF22C55E becomes an ARGB int through
     * Compose's Color, so blended edge pixels alone don't count.
     */
    private fun Activity.showsColour(color: Long) = screenshot().let { bitmap ->
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        pixels.contains(Color(color).toArgb())
    }

    private fun Activity.actionButtonColour(): Color {
        val bounds = rule.onNodeWithText("Next").fetchSemanticsNode().boundsInWindow
        // Samples one pixel half the button's height in from its left edge, on its vertical
        // centre: a button at left 100 and 48 high is read at x 124.
        return Color(screenshot().getPixel((bounds.left + bounds.height / 2).toInt(), bounds.center.y.toInt()))
    }

    @Test
    fun carouselShowsEachPageAndMovesOnUntilClose() {
        val activity = startSampleCarousel()

        val title = rule.onNodeWithText("Welcome aboard").fetchSemanticsNode().boundsInRoot
        val subtitle = rule.onNodeWithText("Everything you need, one swipe away").fetchSemanticsNode().boundsInRoot
        // The title's box must end above the subtitle's, so the two stack in block order.
        assertTrue(title.bottom <= subtitle.top)
        with(rule.textStyle("Welcome aboard")) {
            assertEquals(Color(0xFF0F766E), color)
            assertEquals(24.sp, fontSize)
            assertEquals(TextAlign.Center, textAlign)
        }
        with(rule.textStyle("Everything you need, one swipe away")) {
            assertEquals(Color(0xFF334155), color)
            assertEquals(16.sp, fontSize)
        }
        // The image block and the background image, loaded from the stand-in.
        rule.waitUntil(10_000) { activity.showsColour(0xFF22C55E) && activity.showsColour(0xFFFEF3C7) }

        rule.onNodeWithText("Next").performClick()
        waitUntilDisplayed("Pick your topics")
        // Once the second page shows, the first is no longer displayed.
        rule.onNodeWithText("Welcome aboard").assertIsNotDisplayed()
        rule.onNodeWithText("Next").performClick()
        waitUntilDisplayed("You're all set")
        // Page 3 is bottom-aligned.
        assertTrue(rule.onNodeWithText("You're all set").fetchSemanticsNode().boundsInWindow.top > activity.window.decorView.height / 2)

        // The activity finishes only on Close; the earlier Next taps left it open.
        assertFalse(activity.isFinishing)
        rule.onNodeWithText("Close").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closeButtonFinishesFromAnyPage() {
        val activity = startSampleCarousel()
        rule.onNodeWithText("Next").performClick()
        waitUntilDisplayed("Pick your topics")

        // Found by content description, so this is the close icon and not the "Close" action text
        // of the last page.
        rule.onNodeWithContentDescription("Close").performClick()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAStoredScreenTheActivityStaysOpenAndEmpty() {
        // Without an id extra nothing is set as content: the content frame has no children.
        val withoutId = start(Intent(context, ScreenActivity::class.java))
        assertEquals(0, withoutId.findViewById<ViewGroup>(android.R.id.content)!!.childCount)
        assertFalse(withoutId.isFinishing)

        val unknownId = start(ScreenActivity.buildIntent(context, 999))
        // With an unknown id the activity still sets compose content, but its root has no
        // children.
        rule.waitForIdle()
        rule.onRoot().onChildren().assertCountEquals(0)
        assertFalse(unknownId.isFinishing)
    }

    @Test
    fun actionButtonTakesTheAppStylesPrimaryColour() {
        // With no app style the button shows a fallback colour; the activity is then destroyed, so
        // a second "Next" node can't make onNodeWithText fail on the next start.
        AnymoTheme.appStyle = null
        assertEquals(Color(0xFFA855F7), startSampleCarousel().actionButtonColour())
        destroyStarted()

        // Anymo.client().sync() sets AnymoTheme.appStyle once it completes; a newly started screen
        // then takes the sample's primary colour for its button.
        Anymo.client().sync()
        rule.waitUntil(10_000) { AnymoTheme.appStyle != null }
        assertEquals(Color(0xFF0F766E), startSampleCarousel().actionButtonColour())
    }
}
