/*
 * Declares the reads, inserts and deletes for the screen, page, block and opener tables. Each
 * select comes in two overloads. One passes the row's columns to a mapper the caller supplies, and
 * the other returns the row as a ready-made type. Because the interface extends Transacter,
 * callers can group several of these calls into one transaction.
 */
package io.evreto.anymo.multiplatformsdk.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface ScreenQueries : Transacter {
  public fun <T : Any> selectAllOpenersForSubscriptionId(subscription_id: String, mapper: (
    screen_id: Long,
    title: String,
    subtitle: String?,
    image_url: String?,
    background_color: String?
  ) -> T): Query<T>

  public fun selectAllOpenersForSubscriptionId(subscription_id: String): Query<Opener>

  /**
   * screen_id is the primary key of the screen table, so this query yields at most one row.
   */
  public fun <T : Any> selectScreenForId(screen_id: Long, mapper: (screen_id: Long, subscription_id:
      String, content_type: String?) -> T): Query<T>

  public fun selectScreenForId(screen_id: Long): Query<Screen>

  public fun <T : Any> selectPageForScreenId(screen_id: Long, mapper: (
    page_id: Long,
    screen_id: Long,
    vertical_alignment: String?,
    horizontal_alignment: String?,
    background_image_url: String?
  ) -> T): Query<T>

  public fun selectPageForScreenId(screen_id: Long): Query<Page>

  /**
   * value_ carries the block table's value column.
   */
  public fun <T : Any> selectBlockForPageId(page_id: Long, mapper: (
    block_id: Long,
    page_id: Long,
    position: Int,
    block_type: String,
    value_: String,
    text_style: String?,
    text_color: String?
  ) -> T): Query<T>

  public fun selectBlockForPageId(page_id: Long): Query<Block>

  public fun <T : Any> selectOpenerForScreenId(screen_id: Long, mapper: (
    screen_id: Long,
    title: String,
    subtitle: String?,
    image_url: String?,
    background_color: String?
  ) -> T): Query<T>

  public fun selectOpenerForScreenId(screen_id: Long): Query<Opener>

  /**
   * Each insert takes a whole row object rather than separate column values.
   */
  public fun insertScreen(screen: Screen)

  public fun insertPage(page: Page)

  public fun insertBlock(block: Block)

  public fun insertOpener(opener: Opener)

  public fun deleteAllScreens()

  public fun deleteAllPages()

  public fun deleteAllBlocks()

  public fun deleteAllOpeners()
}
