/*
 * Local content store: each read returns a Flow of openers, one screen or the app style, and the
 * suspend replace methods write a new set of screens or a new style.
 */
package io.evreto.anymo.multiplatformsdk.content.data.source.local

import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener
import io.evreto.anymo.multiplatformsdk.content.domain.model.Screen
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.AppStyle
import kotlinx.coroutines.flow.Flow

interface AnymoLocalDataSource {
    fun allOpeners(subscriptionId: String): Flow<List<Opener>>

    fun screen(id: Long): Flow<Screen?>

    fun getAppStyle(): Flow<AppStyle?>

    suspend fun replaceScreens(screens: List<Screen>)

    suspend fun replaceAppStyle(appStyle: AppStyle)
}
