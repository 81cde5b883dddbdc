/*
 * Runs the repository's sync against SampleApi's server under Robolectric and reads the results
 * back through the repository's flows. It checks what a good sync stores, that failing syncs log
 * and keep earlier content, and that a later sync replaces it. AnymoSdk.setup runs before the
 * first use of AnymoComponent's lazy repository, and the getter here reads that shared instance
 * each time.
 */
package io.evreto.anymo.multiplatformsdk

import io.evreto.anymo.multiplatformsdk.api.ApiModule
import io.evreto.anymo.multiplatformsdk.content.domain.model.Block
import io.evreto.anymo.multiplatformsdk.content.domain.model.HorizontalAlignment
import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener
import io.evreto.anymo.multiplatformsdk.content.domain.model.Screen
import io.evreto.anymo.multiplatformsdk.content.domain.model.VerticalAlignment
import io.evreto.anymo.multiplatformsdk.db.DatabaseDriverFactory
import io.evreto.anymo.multiplatformsdk.di.AnymoComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val api = SampleApi()
    private val repository get() = AnymoComponent.anymoRepository

    private fun syncSample() = runBlocking {
        AnymoSdk.setup(AnymoSdk.Config(api.key, true), DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
        repository.sync()
    }

    /**
     * Reads the first emission of the flow, which holds what is stored now.
     */
    private fun openerTitles(subscriptionId: String) =
        runBlocking { repository.openers(subscriptionId).first().map { it.title } }

    @After
    fun tearDown() = api.close()

    @Test
    fun syncStoresTheContentOfThePing() = runBlocking {
        syncSample()

        assertEquals(
            listOf(
                Opener(101, "Welcome to Anymo", "Take the three-step tour", "${api.baseUrl}/thumbnail.png", "#0F766E"),
                Opener(102, "What's new", "Fresh features this week", null, null),
            ),
            repository.openers(AnymoSdk.SUBSCRIPTION_ID_DEFAULT).first().sortedBy { it.screenId },
        )
        assertEquals(listOf("Premium perks"), openerTitles("premium"))
        assertEquals("#0F766E", repository.appStyle().first()?.primaryColor)

        val screen = repository.screen(101).first()!!
        assertEquals(Screen.ContentType.CAROUSEL, screen.contentType)
        val pages = screen.pages.sortedBy { it.id }
        assertEquals(listOf(1001L, 1002L, 1003L), pages.map { it.id })
        val first = pages[0]
        assertEquals(VerticalAlignment.TOP, first.verticalAlignment)
        assertEquals(HorizontalAlignment.CENTER, first.horizontalAlignment)
        assertEquals("${api.baseUrl}/background.png", first.backgroundImageUrl)
        // The video block (unknown type) is dropped, the primary colour resolved.
        assertEquals(
            setOf(
                Block.Text(10011, 1, "Welcome aboard", "#0F766E", Block.Text.Style.TITLE),
                Block.Text(10012, 2, "Everything you need, one swipe away", "#334155", Block.Text.Style.SUBTITLE),
                Block.Image(10013, 3, "${api.baseUrl}/illustration.png"),
            ),
            first.blocks.toSet(),
        )
        // The block without a value is dropped; one without a style keeps a null style.
        assertEquals(2, pages[1].blocks.size)
        // Block 10032 on the third page has no style in the content and keeps a null style.
        assertNull(pages[2].blocks.first { it.id == 10032L }.let { (it as Block.Text).style })
    }

    @Test
    fun failedSyncLogsAndKeepsStoredContent() {
        syncSample()
        // Screen 102 is removed first, so any sync that got through would drop "What's new" and
        // the final check would catch it.
        api.removeScreen(102)
        fun failures() = ShadowLog.getLogs().count { it.msg.startsWith("Failed to sync Anymo") }

        val refusedKey = { ApiModule.setBearerAccessToken("refused-key") }
        // The right key is restored, so this sync fails on the content alone.
        val badJson = { ApiModule.setBearerAccessToken(api.key); api.edit { "{ not json" } }
        // The stopped server comes last because it is not restarted.
        listOf(refusedKey, badJson, api::stop).forEach { failure ->
            val logged = failures()
            failure()
            runBlocking { repository.sync() }
            assertTrue(failures() > logged)
        }

        assertEquals(listOf("Welcome to Anymo", "What's new"), openerTitles("default").sorted())
    }

    @Test
    fun laterSyncReplacesTheStoredContent() {
        syncSample()
        api.removeScreen(102)
        // Both a title and the primary colour change, so the check covers the openers and the app
        // style.
        api.edit { it.replace("Welcome to Anymo", "Welcome back").replace("#0F766E", "#B91C1C") }

        runBlocking { repository.sync() }

        assertEquals(listOf("Welcome back"), openerTitles("default"))
        // Passes whether the screen flow emits null or nothing within 500 ms, because
        // withTimeoutOrNull also returns null on timeout.
        assertNull(runBlocking { withTimeoutOrNull(500) { repository.screen(102).first() } })
        assertEquals("#B91C1C", runBlocking { repository.appStyle().first()?.primaryColor })
    }
}
