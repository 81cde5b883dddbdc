/*
 * A host activity whose extras let a run choose the API key and the server; both fall back to
 * local values.
 */
package io.evreto.anymo.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import io.evreto.anymo.androidsdk.Anymo
import io.evreto.anymo.androidsdk.ui.opener.OpenerView
import io.evreto.anymo.multiplatformsdk.api.ApiModule

/**
 * A host app's part: set up the SDK, point it at the content API, sync, and show the opener rail.
 */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallback key equals the default key of ContentApiStub's main.
        Anymo.initialize(this, Anymo.Config(intent.getStringExtra(EXTRA_API_KEY) ?: "sample-key", enableLogging = true))
        // The base URL is read on every request, so it only has to be set before sync sends one.
        ApiModule.setBaseUrl(intent.getStringExtra(EXTRA_BASE_URL) ?: "http://127.0.0.1:8080")
        Anymo.client().sync()
        setContentView(OpenerView(this))
    }

    companion object {
        const val EXTRA_API_KEY = "api_key"
        const val EXTRA_BASE_URL = "base_url"
    }
}
