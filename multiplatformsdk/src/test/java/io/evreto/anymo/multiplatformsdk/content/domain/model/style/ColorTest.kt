/*
 * Color.parse turns "app_style:" references into Color.Style, which hexValue resolves against the
 * given AppStyle. It passes "#RRGGBB" through unchanged and gives null for unknown references,
 * bare names and rgb() forms.
 */
package io.evreto.anymo.multiplatformsdk.content.domain.model.style

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ColorTest {
    private val appStyle = AppStyle(primaryColor = "#0F766E")

    @Test
    fun appStyleSchemeResolvesAgainstTheAppStyle() {
        assertEquals(Color.Style(AppStyle.Color.PRIMARY), Color.parse("app_style:primary_color"))
        assertEquals("#0F766E", Color.parse("app_style:primary_color")!!.hexValue(appStyle))
        // secondary_color is not an AppStyle colour here, so the reference parses to null.
        assertNull(Color.parse("app_style:secondary_color"))
    }

    @Test
    fun hexPassesThroughAndAnythingElseIsNoColour() {
        assertEquals("#334155", Color.parse("#334155")!!.hexValue(appStyle))
        assertNull(Color.parse("primary_color"))
        assertNull(Color.parse("rgb(0,0,0)"))
    }
}
