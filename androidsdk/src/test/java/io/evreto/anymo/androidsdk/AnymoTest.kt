/*
 * Robolectric tests of Anymo's set-up, sync and opener view against SampleApi's local server, plus
 * one plain JUnit check of the state before initialize. SampleApi serves the sample content and
 * points ApiModule at it. Each test initializes, syncs, then waits on the UI or on
 * AnymoTheme.appStyle, because sync finishes later. Editing the served text before a sync shows
 * that what appears came from that sync.
 */
package io.evreto.anymo.androidsdk

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.activity.ComponentActivity
import io.evreto.anymo.androidsdk.screen.ScreenActivity
import io.evreto.anymo.androidsdk.ui.opener.OpenerView
import io.evreto.anymo.androidsdk.ui.theme.AnymoTheme
import io.evreto.anymo.multiplatformsdk.SampleApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Outside Robolectric's sandbox, so no other test has initialized this Anymo. */
class AnymoBeforeInitializeTest {
    @Test
    fun clientBeforeInitializeThrows() {
        assertFalse(Anymo.isInitialized())
        assertThrows(IllegalStateException::class.java) { Anymo.client() }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w720dp") // room for both banners of the sample
class AnymoTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val api = SampleApi()

    private fun initialize() = Anymo.initialize(rule.activity, Anymo.Config(api.key, enableLogging = true))

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun showOpenerView() = rule.runOnUiThread { rule.activity.setContentView(OpenerView(rule.activity)) }

    @After
    fun tearDown() = api.close()

    @Test
    fun initializeThenSyncAppliesTheAppStyle() {
        // appStyle is global, so it is cleared first; otherwise the wait below could pass on a
        // value left by an earlier test.
        AnymoTheme.appStyle = null
        api.edit { it.replace("#0F766E", "#1D4ED8") }

        initialize().sync()

        assertTrue(Anymo.isInitialized())
        rule.waitUntil(10_000) { AnymoTheme.appStyle != null }
        assertEquals("#1D4ED8", AnymoTheme.appStyle?.primaryColor)
    }

    @Test
    fun openerViewShowsTheDefaultSubscriptionAndFollowsSync() {
        initialize().sync()
        showOpenerView()

        waitForText("Welcome to Anymo")
        rule.onNodeWithText("Take the three-step tour").assertExists()
        rule.onNodeWithText("What's new").assertExists()
        // Premium perks belongs to another subscription, so the default rail must not show it.
        rule.onNodeWithText("Premium perks").assertDoesNotExist()

        api.edit { it.replace("Welcome to Anymo", "Welcome back") }
        // A second sync on the same client must change what the view already on screen displays.
        Anymo.client().sync()
        waitForText("Welcome back")
        rule.onNodeWithText("Welcome to Anymo").assertDoesNotExist()
    }

    @Test
    fun tappingABannerStartsItsScreen() {
        initialize().sync()
        showOpenerView()
        waitForText("What's new")

        rule.onNodeWithText("What's new").performClick()

        val started = shadowOf(rule.activity).nextStartedActivity
        // 102 is the screen id of the "What's new" opener in the sample content.
        val expected = ScreenActivity.buildIntent(rule.activity, 102)
        // filterEquals ignores extras, so the id is checked separately, under the key taken from
        // the expected intent rather than a name written here.
        assertTrue(expected.filterEquals(started))
        val key = expected.extras!!.keySet().single()
        assertEquals(102L, started.getLongExtra(key, -1))
    }
}
