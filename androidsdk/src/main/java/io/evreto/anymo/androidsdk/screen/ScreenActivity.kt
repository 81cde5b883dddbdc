/*
 * Shows one screen, chosen by an ID in the launching intent, inside AnymoTheme. buildIntent writes
 * that ID under the same key that onCreate reads.
 */
package io.evreto.anymo.androidsdk.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import io.evreto.anymo.androidsdk.ui.theme.AnymoTheme

class ScreenActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 is the default when the extra is missing. In that case no content is set and the
        // activity stays blank.
        intent.getLongExtra(KEY_SCREEN_ID, -1).let { screenId ->
            if (screenId != -1L) {
                setContent {
                    AnymoTheme {
                        // onClose finishes the activity, returning to the previous one.
                        Screen(
                            screenId = screenId,
                            onClose = { finish() }
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_SCREEN_ID = "screen_id"

        fun buildIntent(context: Context, screenId: Long) = Intent(
            context,
            ScreenActivity::class.java
        ).putExtra(KEY_SCREEN_ID, screenId)
    }
}
