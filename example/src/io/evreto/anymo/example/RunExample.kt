/*
 * Starts a ContentApiStub on the sample content, launches ExampleActivity pointed at it, then
 * plays through the screen that the first banner opens. Robolectric only records the activities a
 * tap starts, so the test builds ScreenActivity itself from the recorded intent. Each pass of the
 * loop prints the displayed texts and taps the last one, until the activity finishes.
 */
package io.evreto.anymo.example

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.evreto.anymo.androidsdk.screen.ScreenActivity
import io.evreto.anymo.stubs.ContentApiStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Runs the example host app under Robolectric against the stand-in in stubs/ with its sample
 * content, and prints what a user sees: the opener rail, then each page of the tapped banner's
 * screen while tapping the action button until Close ends it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w720dp")
class RunExample {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun shownTexts(): List<String> {
        // The unmerged tree gives each Text node separately, so a button's label is listed apart
        // from the page's other texts.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        // Only nodes still displayed are kept, so pages moved off screen drop out; the remaining
        // texts are flattened in tree order.
        return texts.fetchSemanticsNodes().indices.filter { texts[it].isDisplayed() }
            .flatMap { i -> texts[i].fetchSemanticsNode().config[SemanticsProperties.Text].map { it.text } }
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun run() {
        // The sample file is served where it lies and read on each request; this run leaves it
        // unchanged.
        val stub = ContentApiStub("sample-key", File("stubs/content/ping.json")).start()
        println("Content API stand-in: ${stub.baseUrl}")
        val intent = Intent(RuntimeEnvironment.getApplication(), ExampleActivity::class.java)
            .putExtra(ExampleActivity.EXTRA_API_KEY, "sample-key")
            .putExtra(ExampleActivity.EXTRA_BASE_URL, stub.baseUrl)
        val hostController = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup()
        val host = hostController.get()

        waitFor("Welcome to Anymo")
        println("Opener rail shows: ${shownTexts()}")
        rule.onNodeWithText("Welcome to Anymo").performClick()
        // The intent the tap asked for; Robolectric records it without starting the activity.
        val screenIntent = shadowOf(host).nextStartedActivity
        println("Tapped \"Welcome to Anymo\": starts ${screenIntent.component?.className}")

        val screen = Robolectric.buildActivity(ScreenActivity::class.java, screenIntent).setup().get()
        hostController.pause().stop() // now behind the screen, as on a device
        waitFor("Next")
        var page = 1
        while (!screen.isFinishing) {
            rule.waitForIdle()
            val texts = shownTexts()
            println("Page $page shows: $texts")
            // The last displayed text is taken as the action button, which relies on the button
            // coming after the page's other texts in tree order.
            val action = texts.last()
            rule.onNodeWithText(action).performClick()
            println("Tapped \"$action\"")
            page++
        }
        println("ScreenActivity finished")
        stub.stop()
    }
}
