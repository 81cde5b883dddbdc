/*
 * Wraps the Opener composable in a View so view-based layouts can hold it.
 */
package io.evreto.anymo.androidsdk.ui.opener

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

class OpenerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    @Composable
    override fun Content() {
        Opener()
    }
}
