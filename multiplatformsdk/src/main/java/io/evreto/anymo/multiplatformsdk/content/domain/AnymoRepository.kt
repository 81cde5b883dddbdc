/*
 * Domain-facing content access: sync is a suspend call, and openers, a screen and the app style
 * are exposed as CommonFlow streams for callers.
 */
package io.evreto.anymo.multiplatformsdk.content.domain

import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener
import io.evreto.anymo.multiplatformsdk.content.domain.model.Screen
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.AppStyle
import io.evreto.anymo.multiplatformsdk.util.CommonFlow

interface AnymoRepository {
    suspend fun sync()

    fun openers(subscriptionId: String): CommonFlow<List<Opener>>

    fun screen(id: Long): CommonFlow<Screen?>

    fun appStyle(): CommonFlow<AppStyle?>
}
