/*
 * Stores content in a SQLDelight database. Screens, with their opener, pages and blocks, are
 * written as separate rows. When read back, the rows are rebuilt into domain objects. Writes
 * replace stored content inside one transaction. Reads turn SQLDelight queries into Flows and map
 * each emitted row through the private converters at the bottom. Rows whose opener or block type
 * cannot be resolved are dropped instead of emitted.
 */
package io.evreto.anymo.multiplatformsdk.content.data.source.local

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import io.evreto.anymo.multiplatformsdk.content.domain.model.Block
import io.evreto.anymo.multiplatformsdk.content.domain.model.BlockType
import io.evreto.anymo.multiplatformsdk.content.domain.model.HorizontalAlignment
import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener
import io.evreto.anymo.multiplatformsdk.content.domain.model.Page
import io.evreto.anymo.multiplatformsdk.content.domain.model.Screen
import io.evreto.anymo.multiplatformsdk.content.domain.model.VerticalAlignment
import io.evreto.anymo.multiplatformsdk.content.domain.model.blockType
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.AppStyle
import io.evreto.anymo.multiplatformsdk.content.domain.model.value
import io.evreto.anymo.multiplatformsdk.db.AnymoDatabase
import io.evreto.anymo.multiplatformsdk.db.AppStyleQueries
import io.evreto.anymo.multiplatformsdk.db.ScreenQueries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Both query holders come from the same database, so screen and style data share one store but are
 * replaced independently.
 */
internal class SqlDelightLocalDataSource(database: AnymoDatabase) :
    AnymoLocalDataSource {

    private val appStyleQueries: AppStyleQueries = database.appStyleQueries
    private val screenQueries: ScreenQueries = database.screenQueries

    override suspend fun replaceScreens(screens: List<Screen>) {
        // The delete and every insert run in one transaction, so observers never see a partly
        // replaced set, and a throw in any insert leaves the previous screens in place.
        screenQueries.transaction {
            screenQueries.deleteAllScreens()
            // Each screen row is inserted before the rows that carry its id (opener, pages), and
            // each page before its blocks; a screen with two pages of three blocks each writes 1
            // screen, 1 opener, 2 page and 6 block rows.
            screens.forEach { screen ->
                screenQueries.insertScreen(screen.toEntity())
                screenQueries.insertOpener(screen.opener.toEntity(screenId = screen.id))
                screen.pages.forEach { page ->
                    screenQueries.insertPage(page.toEntity(screenId = screen.id))
                    page.blocks.forEach {
                        screenQueries.insertBlock(it.toEntity(pageId = page.id))
                    }
                }
            }
        }
    }

    override suspend fun replaceAppStyle(appStyle: AppStyle) {
        // Delete then insert keeps at most one style row, which is what mapToOneOrNull in
        // getAppStyle expects.
        appStyleQueries.transaction {
            appStyleQueries.deleteAppStyle()
            appStyleQueries.insertAppStyle(primary_color = appStyle.primaryColor)
        }
    }

    /**
     * Re-emits the full converted list whenever the opener query is notified; an empty result
     * emits an empty list rather than nothing.
     */
    override fun allOpeners(subscriptionId: String): Flow<List<Opener>> {
        return screenQueries.selectAllOpenersForSubscriptionId(subscriptionId)
            .asFlow()
            .mapToList()
            .map { openers -> openers.map { opener -> opener.toOpener() } }
    }

    /**
     * filterNotNull means a table with no style row emits nothing at all, so collectors wait until
     * replaceAppStyle has stored one; the non-null return type narrows the interface's nullable
     * one.
     */
    override fun getAppStyle(): Flow<AppStyle> {
        return appStyleQueries.selectAll()
            .asFlow()
            .mapToOneOrNull()
            .map { primary_color -> primary_color?.let { AppStyle(primaryColor = primary_color) } }
            .filterNotNull()
    }

    /**
     * Only the screen query is observed; pages, blocks and the opener are read synchronously
     * inside map on each emission of that query, and an absent screen id yields no emission
     * instead of null.
     */
    override fun screen(id: Long): Flow<Screen> {
        return screenQueries.selectScreenForId(screen_id = id)
            .asFlow()
            .mapToOneOrNull()
            .map { screen ->
                screen?.let {
                    // For each page, its blocks are fetched by page id; a block whose stored type
                    // is unknown, such as "video", turns into null in toBlock and mapNotNull drops
                    // it.
                    val pages = screenQueries
                        .selectPageForScreenId(screen_id = it.screen_id)
                        .executeAsList().map { page ->
                            val blocks =
                                screenQueries.selectBlockForPageId(page_id = page.page_id)
                                    .executeAsList()
                                    .mapNotNull { block -> block.toBlock() }
                            page.toPage(blocks = blocks)
                        }

                    // executeAsOneOrNull gives null when the screen has no opener row, which the
                    // next step uses to skip the screen.
                    val opener = screenQueries
                        .selectOpenerForScreenId(screen_id = it.screen_id)
                        .executeAsOneOrNull()
                        ?.toOpener()

                    // A screen without an opener is not emitted
                    opener?.let { nnOpener ->
                        screen.toScreen(opener = nnOpener, pages)
                    }
                }
            }.filterNotNull()
    }

    /**
     * A null contentType is stored as a null column, and toScreen maps it back to null.
     */
    private fun Screen.toEntity() = io.evreto.anymo.multiplatformsdk.db.Screen(
        screen_id = id,
        subscription_id = subscriptionId,
        content_type = contentType?.apiValue
    )

    /**
     * Pages and opener are passed in because they come from separate queries.
     */
    private fun io.evreto.anymo.multiplatformsdk.db.Screen.toScreen(
        opener: Opener,
        pages: List<Page>
    ): Screen =
        Screen(
            id = screen_id,
            subscriptionId = subscription_id,
            contentType = content_type?.let { Screen.ContentType.fromApiValue(it) },
            opener = opener,
            pages = pages
        )

    private fun Opener.toEntity(screenId: Long) = io.evreto.anymo.multiplatformsdk.db.Opener(
        screen_id = screenId,
        title = title,
        subtitle = subtitle,
        image_url = imageUrl,
        background_color = backgroundColor
    )

    /**
     * The stored screen_id is copied into the domain Opener, unlike toEntity, which takes the id
     * as a parameter.
     */
    private fun io.evreto.anymo.multiplatformsdk.db.Opener.toOpener(): Opener = Opener(
        title = title,
        subtitle = subtitle,
        imageUrl = image_url,
        backgroundColor = background_color,
        screenId = screen_id
    )

    /**
     * Alignments are stored by their string value; on read, an unrecognised string becomes a null
     * alignment through fromValue.
     */
    private fun Page.toEntity(screenId: Long) = io.evreto.anymo.multiplatformsdk.db.Page(
        page_id = id,
        screen_id = screenId,
        vertical_alignment = verticalAlignment?.value,
        horizontal_alignment = horizontalAlignment?.value,
        background_image_url = backgroundImageUrl
    )

    private fun io.evreto.anymo.multiplatformsdk.db.Page.toPage(blocks: List<Block>): Page = Page(
        id = page_id,
        verticalAlignment = vertical_alignment?.let { VerticalAlignment.fromValue(it) },
        horizontalAlignment = horizontal_alignment?.let { HorizontalAlignment.fromValue(it) },
        backgroundImageUrl = background_image_url,
        blocks = blocks
    )

    /**
     * Both block kinds share one value column (image uri or text body); style and color columns
     * stay null for images through the extension properties below.
     */
    private fun Block.toEntity(pageId: Long) = io.evreto.anymo.multiplatformsdk.db.Block(
        block_id = id,
        page_id = pageId,
        position = position,
        block_type = blockType.value,
        value = value,
        text_style = textStyle,
        text_color = textColor
    )

    /**
     * Returns null for an unknown block_type so callers can drop the row; a stored text_style that
     * matches no Style becomes a null style, not a dropped block.
     */
    private fun io.evreto.anymo.multiplatformsdk.db.Block.toBlock(): Block? {
        return when (BlockType.fromValue(block_type) ?: return null) {
            BlockType.TEXT -> {
                Block.Text(
                    id = block_id,
                    style = text_style?.let { Block.Text.Style.fromValue(it) },
                    color = text_color,
                    position = position,
                    text = value
                )
            }

            BlockType.IMAGE -> {
                Block.Image(
                    id = block_id,
                    position = position,
                    uri = value
                )
            }
        }
    }
}

/**
 * Gives the stored style string for Text blocks and null for any other block, so Image rows get a
 * null text_style column.
 */
private val Block.textStyle: String?
    get() {
        if (this is Block.Text) {
            return style?.value
        } else {
            return null;
        }
    }

/**
 * Same shape as textStyle: Text blocks give their color, Image blocks give null.
 */
private val Block.textColor: String?
    get() {
        if (this is Block.Text) {
            return color
        } else {
            return null;
        }
    }
