/*
 * Fetches the app's content from the remote source in one ping, maps the raw responses into domain
 * screens, pages, blocks and openers, and stores them locally. The app style is built first and
 * passed down through toScreen, toPage, toBlock and toOpener so that colour strings can be
 * resolved against it. The read methods openers, appStyle and screen touch only the local data
 * source and wrap its flows as CommonFlow, so they reflect whatever the local store holds rather
 * than calling the network.
 */
package io.evreto.anymo.multiplatformsdk.content.data.repository

import io.github.aakira.napier.Napier
import io.evreto.anymo.multiplatformsdk.content.data.model.AppStyleResponse
import io.evreto.anymo.multiplatformsdk.content.data.model.BlockResponse
import io.evreto.anymo.multiplatformsdk.content.data.model.OpenerContext
import io.evreto.anymo.multiplatformsdk.content.data.model.PageResponse
import io.evreto.anymo.multiplatformsdk.content.data.model.ScreenResponse
import io.evreto.anymo.multiplatformsdk.content.data.source.AnymoRemoteDataSource
import io.evreto.anymo.multiplatformsdk.content.data.source.local.AnymoLocalDataSource
import io.evreto.anymo.multiplatformsdk.content.domain.AnymoRepository
import io.evreto.anymo.multiplatformsdk.content.domain.model.Block
import io.evreto.anymo.multiplatformsdk.content.domain.model.BlockType
import io.evreto.anymo.multiplatformsdk.content.domain.model.HorizontalAlignment
import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener
import io.evreto.anymo.multiplatformsdk.content.domain.model.Page
import io.evreto.anymo.multiplatformsdk.content.domain.model.Screen
import io.evreto.anymo.multiplatformsdk.content.domain.model.VerticalAlignment
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.AppStyle
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.Color
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.hexValue
import io.evreto.anymo.multiplatformsdk.util.CommonFlow
import io.evreto.anymo.multiplatformsdk.util.asCommonFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no state beyond the two data sources it is given; sync is the only method that writes to
 * the local source.
 */
internal class DefaultAnymoRepository(
    private val anymoRemoteDataSource: AnymoRemoteDataSource,
    private val anymoLocalDataSource: AnymoLocalDataSource,
): AnymoRepository {

    /**
     * Never throws: network, mapping and storage errors are logged and swallowed, so the
     * previously stored data stays as it was.
     */
    override suspend fun sync() {
        try {
            // The single network call: one response carries both the screens and the app style.
            val ping = anymoRemoteDataSource.ping()

            // Built first because screen, opener and text colours are resolved against this app
            // style.
            val appStyle = ping.app_style.toAppStyle()
            // If mapping any one screen throws, the whole sync ends in the catch below rather than
            // skipping just that screen.
            val screens = ping.screens.map {
                it.toScreen(appStyle)
            }

            // Everything is mapped before this point, so a malformed response writes nothing.
            // coroutineScope waits for both writes, which run concurrently and are not atomic. If
            // one fails, the other is cancelled but may already have been stored.
            coroutineScope {
                launch {
                    anymoLocalDataSource.replaceScreens(screens)
                }

                launch {
                    anymoLocalDataSource.replaceAppStyle(appStyle)
                }
            }
        } catch (ex: Exception) {
            Napier.e("Failed to sync Anymo :(", ex)
        }
    }

    override fun openers(subscriptionId: String): CommonFlow<List<Opener>> {
        // The subscriptionId is handed to the local source unchanged; no filtering happens here.
        return anymoLocalDataSource.allOpeners(subscriptionId).asCommonFlow()
    }

    override fun appStyle(): CommonFlow<AppStyle?> {
        // Reads the stored style, not the one built during sync, and the type is nullable, so
        // callers must handle an absent style.
        return anymoLocalDataSource.getAppStyle().asCommonFlow()
    }

    override fun screen(id: Long): CommonFlow<Screen?> {
        return anymoLocalDataSource.screen(id).asCommonFlow()
    }

    private fun AppStyleResponse.toAppStyle(): AppStyle {
        return AppStyle(
            primaryColor = primary_color
        )
    }

    /**
     * The screen's own id is copied into its opener so the stored opener refers back to the screen
     * it opens, and pages keep the order of the response.
     */
    private fun ScreenResponse.toScreen(appStyle: AppStyle): Screen {
        return Screen(
            id = id,
            subscriptionId = subscription_id,
            contentType = Screen.ContentType.fromApiValue(content_type),
            opener = opener_context.toOpener(screenId = id, appStyle = appStyle),
            pages = pages.map { it.toPage(appStyle = appStyle) },
        )
    }

    /**
     * Blocks that toBlock drops simply vanish while the rest keep their own position values, so
     * positions can have gaps: blocks at 0, 1 and 2 with block 1 of an unknown type leave a page
     * holding 0 and 2.
     */
    private fun PageResponse.toPage(appStyle: AppStyle): Page {
        return Page(
            id = id,
            blocks = blocks.mapNotNull { it.toBlock(appStyle = appStyle) },
            verticalAlignment = VerticalAlignment.fromValue(vertical_alignment),
            horizontalAlignment = HorizontalAlignment.fromValue(horizontal_alignment),
            backgroundImageUrl = background_image,
        )
    }

    private fun BlockResponse.toBlock(appStyle: AppStyle): Block? {
        // Returning null here removes the block from its page via mapNotNull.
        val blockType = BlockType.fromValue(block_type) ?: return null
        // A block with a recognised type but a null value is dropped in the same way.
        val value = value ?: return null

        return when (blockType) {
            BlockType.IMAGE -> {
                Block.Image(
                    id = id,
                    position = position,
                    uri = value
                )
            }

            // Colour and style are optional: a missing text_color or text_style leaves that field
            // null, and a text_color that cannot be parsed also becomes null instead of dropping
            // the block.
            BlockType.TEXT -> {
                Block.Text(
                    id = id,
                    position = position,
                    text = value,
                    color = style.text_color?.colorHexValue(appStyle),
                    style = style.text_style?.let { Block.Text.Style.fromValue(it) },
                )
            }
        }
    }

    /**
     * An unparsable or missing background_color yields a null backgroundColor; the opener itself
     * is still built.
     */
    private fun OpenerContext.toOpener(screenId: Long, appStyle: AppStyle): Opener {
        return Opener(
            screenId = screenId,
            title = title,
            subtitle = subtitle,
            imageUrl = thumbnail_url,
            backgroundColor = background_color?.colorHexValue(appStyle),
        )
    }
}

/**
 * Null when the string is not a colour Color.parse accepts.
 */
internal fun String.colorHexValue(appStyle: AppStyle): String? {
    // The appStyle is forwarded to hexValue, which is why sync builds the style before mapping
    // anything that carries a colour.
    return Color.parse(this)?.hexValue(appStyle)
}
