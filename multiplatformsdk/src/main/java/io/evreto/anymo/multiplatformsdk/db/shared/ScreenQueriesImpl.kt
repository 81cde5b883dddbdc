/*
 * Maps screen, page, block and opener tables to Kotlin values through a SqlDriver. Each select
 * method wraps a cursor-reading lambda in a lazy Query subclass whose execute() runs the SQL,
 * while each insert or delete runs its statement at once. Every select kind is tied to one
 * copy-on-write list of live queries. Writes call notifyQueries with the lists of the selects
 * whose results they can change, so listeners re-run those selects. Overloads without a mapper
 * delegate to the generic ones, which read columns by position, so column order in the SQL must
 * match the mapper's parameter order.
 */
package io.evreto.anymo.multiplatformsdk.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import io.evreto.anymo.multiplatformsdk.db.Block
import io.evreto.anymo.multiplatformsdk.db.Opener
import io.evreto.anymo.multiplatformsdk.db.Page
import io.evreto.anymo.multiplatformsdk.db.Screen
import io.evreto.anymo.multiplatformsdk.db.ScreenQueries

/**
 * Writes use notifyQueries inherited from TransacterImpl, which inside a transaction holds
 * listener calls until the transaction commits.
 */
internal class ScreenQueriesImpl(
    private val database: AnymoDatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), ScreenQueries {
    /**
     * Holds the live queries of one select kind; the Query base receives this list and keeps
     * itself in it while it has listeners, which is how writes reach them.
     */
    internal val selectAllOpenersForSubscriptionId: MutableList<Query<*>> = copyOnWriteList()

    internal val selectScreenForId: MutableList<Query<*>> = copyOnWriteList()

    internal val selectPageForScreenId: MutableList<Query<*>> = copyOnWriteList()

    internal val selectBlockForPageId: MutableList<Query<*>> = copyOnWriteList()

    internal val selectOpenerForScreenId: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Columns 0 and 1 are read with !!, so a null screen_id or title throws NullPointerException
     * during mapping; the other three columns may be null.
     */
    public override fun <T : Any> selectAllOpenersForSubscriptionId(subscription_id: String, mapper:
            (
        screen_id: Long,
        title: String,
        subtitle: String?,
        image_url: String?,
        background_color: String?
    ) -> T): Query<T> = SelectAllOpenersForSubscriptionIdQuery(subscription_id) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4)
      )
    }

    /**
     * Builds one Opener per row from the five mapped columns, in the same order.
     */
    public override fun selectAllOpenersForSubscriptionId(subscription_id: String): Query<Opener> =
            selectAllOpenersForSubscriptionId(subscription_id) { screen_id, title, subtitle,
            image_url, background_color ->
      Opener(
        screen_id,
        title,
        subtitle,
        image_url,
        background_color
      )
    }

    /**
     * Reads SELECT * by index, so it relies on the screen table's column order being screen_id,
     * subscription_id, content_type.
     */
    public override fun <T : Any> selectScreenForId(screen_id: Long, mapper: (
        screen_id: Long,
        subscription_id: String,
        content_type: String?
    ) -> T): Query<T> = SelectScreenForIdQuery(screen_id) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)
      )
    }

    /**
     * The Screen constructor reference must take the mapper's three parameters in this order.
     */
    public override fun selectScreenForId(screen_id: Long): Query<Screen> = selectScreenForId(screen_id,
            ::Screen)

    /**
     * Page ids at indexes 0 and 1 must be non-null; the alignments and image URL may be null.
     */
    public override fun <T : Any> selectPageForScreenId(screen_id: Long, mapper: (
        page_id: Long,
        screen_id: Long,
        vertical_alignment: String?,
        horizontal_alignment: String?,
        background_image_url: String?
    ) -> T): Query<T> = SelectPageForScreenIdQuery(screen_id) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4)
      )
    }

    /**
     * The lambda names its parameter screen_id_ so it does not shadow the argument; because of the
     * WHERE clause the row value equals the argument anyway.
     */
    public override fun selectPageForScreenId(screen_id: Long): Query<Page> =
            selectPageForScreenId(screen_id) { page_id, screen_id_, vertical_alignment,
            horizontal_alignment, background_image_url ->
      Page(
        page_id,
        screen_id_,
        vertical_alignment,
        horizontal_alignment,
        background_image_url
      )
    }

    /**
     * position is read with getLong and narrowed with toInt, so a stored 3L becomes 3; block_type
     * and value must be non-null.
     */
    public override fun <T : Any> selectBlockForPageId(page_id: Long, mapper: (
        block_id: Long,
        page_id: Long,
        position: Int,
        block_type: String,
        value: String,
        text_style: String?,
        text_color: String?
    ) -> T): Query<T> = SelectBlockForPageIdQuery(page_id) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!.toInt(),
        cursor.getString(3)!!,
        cursor.getString(4)!!,
        cursor.getString(5),
        cursor.getString(6)
      )
    }

    public override fun selectBlockForPageId(page_id: Long): Query<Block> =
            selectBlockForPageId(page_id) { block_id, page_id_, position, block_type, value,
            text_style, text_color ->
      Block(
        block_id,
        page_id_,
        position,
        block_type,
        value,
        text_style,
        text_color
      )
    }

    /**
     * Reads the same five columns as the subscription query, but from opener alone without the
     * join.
     */
    public override fun <T : Any> selectOpenerForScreenId(screen_id: Long, mapper: (
        screen_id: Long,
        title: String,
        subtitle: String?,
        image_url: String?,
        background_color: String?
    ) -> T): Query<T> = SelectOpenerForScreenIdQuery(screen_id) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4)
      )
    }

    public override fun selectOpenerForScreenId(screen_id: Long): Query<Opener> =
            selectOpenerForScreenId(screen_id) { screen_id_, title, subtitle, image_url,
            background_color ->
      Opener(
        screen_id_,
        title,
        subtitle,
        image_url,
        background_color
      )
    }

    /**
     * The 3 passed to execute is the placeholder count, and bind indexes start at 1.
     */
    public override fun insertScreen(screen: Screen) {
      driver.execute(902949705, """
      |INSERT INTO screen(screen_id, subscription_id, content_type)
      |VALUES (?, ?, ?)
      """.trimMargin(), 3) {
        bindLong(1, screen.screen_id)
        bindString(2, screen.subscription_id)
        // content_type may be null; bindString takes a nullable String and binds SQL NULL for it.
        bindString(3, screen.content_type)
      }
      // Uses the same identifier as the execute call; refreshes the joined opener query, which
      // reads screen, and the screen-by-id queries, but no page or block queries.
      notifyQueries(902949705) { database.screenQueries.selectAllOpenersForSubscriptionId +
          database.screenQueries.selectScreenForId }
    }

    public override fun insertPage(page: Page) {
      driver.execute(1341628588,
          """
          |INSERT INTO page(page_id, screen_id, vertical_alignment, horizontal_alignment, background_image_url)
          |VALUES (?, ?, ?, ?, ?)
          """.trimMargin(), 5) {
        bindLong(1, page.page_id)
        bindLong(2, page.screen_id)
        bindString(3, page.vertical_alignment)
        bindString(4, page.horizontal_alignment)
        bindString(5, page.background_image_url)
      }
      // Only page-by-screen queries are notified, since an inserted page changes no other select
      // here.
      notifyQueries(1341628588) { database.screenQueries.selectPageForScreenId }
    }

    public override fun insertBlock(block: Block) {
      driver.execute(-1371780592,
          """
          |INSERT INTO block(block_id, page_id, position, block_type, value, text_style, text_color)
          |VALUES (?, ?, ?, ?, ?, ?, ?)
          """.trimMargin(), 7) {
        bindLong(1, block.block_id)
        bindLong(2, block.page_id)
        // Widens the Int position to Long for binding; selectBlockForPageId narrows it back.
        bindLong(3, block.position.toLong())
        bindString(4, block.block_type)
        bindString(5, block.value)
        bindString(6, block.text_style)
        bindString(7, block.text_color)
      }
      notifyQueries(-1371780592) { database.screenQueries.selectBlockForPageId }
    }

    public override fun insertOpener(opener: Opener) {
      driver.execute(800060244,
          """
          |INSERT INTO opener(screen_id, title, subtitle, image_url, background_color)
          |VALUES (?, ?, ?, ?, ?)
          """.trimMargin(), 5) {
        bindLong(1, opener.screen_id)
        bindString(2, opener.title)
        bindString(3, opener.subtitle)
        bindString(4, opener.image_url)
        bindString(5, opener.background_color)
      }
      // An opener insert changes both opener selects; the joined one still omits the opener until
      // a screen row with that screen_id exists.
      notifyQueries(800060244) { database.screenQueries.selectAllOpenersForSubscriptionId +
          database.screenQueries.selectOpenerForScreenId }
    }

    public override fun deleteAllScreens() {
      // Deletes every row, so there are no placeholders (count 0) and no binder lambda.
      driver.execute(1342846325, """DELETE FROM screen""", 0)
      // Notifies page, both opener and screen-by-id queries; block queries are not in this set.
      notifyQueries(1342846325) { database.screenQueries.selectPageForScreenId +
          database.screenQueries.selectAllOpenersForSubscriptionId +
          database.screenQueries.selectOpenerForScreenId + database.screenQueries.selectScreenForId }
    }

    public override fun deleteAllPages() {
      driver.execute(-1029375182, """DELETE FROM page""", 0)
      // Clearing pages notifies page queries and block queries.
      notifyQueries(-1029375182) { database.screenQueries.selectPageForScreenId +
          database.screenQueries.selectBlockForPageId }
    }

    public override fun deleteAllBlocks() {
      driver.execute(2058694616, """DELETE FROM block""", 0)
      // Only block queries read the block table, so they are the only ones notified.
      notifyQueries(2058694616) { database.screenQueries.selectBlockForPageId }
    }

    public override fun deleteAllOpeners() {
      driver.execute(-1846726966, """DELETE FROM opener""", 0)
      // Both opener selects read the opener table and are notified.
      notifyQueries(-1846726966) { database.screenQueries.selectAllOpenersForSubscriptionId +
          database.screenQueries.selectOpenerForScreenId }
    }

    /**
     * Runs a join, so an opener is returned only when a screen row with the same screen_id has the
     * given subscription_id; each execute() reruns the SQL with the stored argument.
     */
    private inner class SelectAllOpenersForSubscriptionIdQuery<out T : Any>(
        public val subscription_id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectAllOpenersForSubscriptionId, mapper) {
      public override fun execute(): SqlCursor = driver.executeQuery(-237447002,
          """
      |SELECT opener.screen_id, title, subtitle, image_url, background_color
      |FROM opener JOIN screen ON opener.screen_id = screen.screen_id
      |WHERE subscription_id = ?
      """.trimMargin(), 1) {
        // The subscription id fills the single placeholder at index 1.
        bindString(1, subscription_id)
      }

      /**
       * Label shown when the query is printed, for example in logs.
       */
      public override fun toString(): String = "Screen.sq:selectAllOpenersForSubscriptionId"
    }

    /**
     * Keeps screen_id so every execute() rebinds it; rows are reread on each call and nothing is
     * cached here.
     */
    private inner class SelectScreenForIdQuery<out T : Any>(
        public val screen_id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectScreenForId, mapper) {
      public override fun execute(): SqlCursor = driver.executeQuery(303949784,
          """
      |SELECT *
      |FROM screen
      |WHERE screen_id = ?
      """.trimMargin(), 1) {
        bindLong(1, screen_id)
      }

      public override fun toString(): String = "Screen.sq:selectScreenForId"
    }

    /**
     * Returns every page whose screen_id matches, in whatever order the database yields, since the
     * SQL has no ORDER BY.
     */
    private inner class SelectPageForScreenIdQuery<out T : Any>(
        public val screen_id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectPageForScreenId, mapper) {
      public override fun execute(): SqlCursor = driver.executeQuery(-1506281055,
          """
      |SELECT *
      |FROM page
      |WHERE screen_id = ?
      """.trimMargin(), 1) {
        bindLong(1, screen_id)
      }

      public override fun toString(): String = "Screen.sq:selectPageForScreenId"
    }

    /**
     * Returns the page's blocks without ORDER BY, so callers that need block order must sort by
     * position themselves.
     */
    private inner class SelectBlockForPageIdQuery<out T : Any>(
        public val page_id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectBlockForPageId, mapper) {
      public override fun execute(): SqlCursor = driver.executeQuery(4451078,
          """
      |SELECT *
      |FROM block
      |WHERE page_id = ?
      """.trimMargin(), 1) {
        bindLong(1, page_id)
      }

      public override fun toString(): String = "Screen.sq:selectBlockForPageId"
    }

    /**
     * Selects from opener alone, so it returns rows even when no matching screen row exists.
     */
    private inner class SelectOpenerForScreenIdQuery<out T : Any>(
        public val screen_id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectOpenerForScreenId, mapper) {
      public override fun execute(): SqlCursor = driver.executeQuery(-42825031, """
      |SELECT *
      |FROM opener
      |WHERE screen_id = ?
      """.trimMargin(), 1) {
        // Binds the screen id to the only placeholder.
        bindLong(1, screen_id)
      }

      public override fun toString(): String = "Screen.sq:selectOpenerForScreenId"
    }
}
