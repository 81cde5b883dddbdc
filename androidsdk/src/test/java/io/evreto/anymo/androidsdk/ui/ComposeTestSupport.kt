/*
 * Runs the node's GetTextLayoutResult action, which adds the layout to the list, and returns that
 * layout's input style; single() throws unless exactly one layout was added.
 */
package io.evreto.anymo.androidsdk.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

/** The style that the Text showing this text was laid out with. */
fun ComposeTestRule.textStyle(text: String): TextStyle {
    val results = mutableListOf<TextLayoutResult>()
    onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
    return results.single().layoutInput.style
}
