/*
 * Paints an empty Box in the colour, drawn in the shape; fillMaxSize gives it no size of its own,
 * so the parent's constraints decide what is drawn.
 */
package io.evreto.anymo.androidsdk.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * A solid shape of the given colour, filling the space it is given.
 */
@Composable
fun TextPlaceholder(
    color: Color,
    roundedShape: Shape,
) {
    Box(modifier = Modifier.fillMaxSize().background(color, roundedShape))
}
