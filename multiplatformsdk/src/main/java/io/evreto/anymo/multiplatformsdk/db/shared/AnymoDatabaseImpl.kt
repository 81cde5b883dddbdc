/*
 * Builds the database object from a SqlDriver and defines its schema. The constructor hands this
 * instance and the same driver to each query class it creates, so their writes notify queries
 * through the shared database. Schema.create builds all five tables at version 1. The two
 * extension functions on KClass<AnymoDatabase> expose the schema and the constructor.
 */
package io.evreto.anymo.multiplatformsdk.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import io.evreto.anymo.multiplatformsdk.db.AnymoDatabase
import kotlin.reflect.KClass

internal class AnymoDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), AnymoDatabase {
  public override val appStyleQueries: AppStyleQueriesImpl = AppStyleQueriesImpl(this, driver)

  public override val screenQueries: ScreenQueriesImpl = ScreenQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver) {
      // Tables are created in the order of their foreign keys: screen comes before page and
      // opener, and page comes before block.
      driver.execute(null, """
          |CREATE TABLE screen (
          |  screen_id INTEGER NOT NULL PRIMARY KEY,
          |  subscription_id TEXT NOT NULL,
          |  content_type TEXT
          |)
          """.trimMargin(), 0)
      // The foreign keys declare that deleting a screen cascades to its pages, and through page_id
      // to their blocks.
      driver.execute(null, """
          |CREATE TABLE page (
          |  page_id INTEGER NOT NULL PRIMARY KEY,
          |  screen_id INTEGER NOT NULL,
          |  vertical_alignment TEXT,
          |  horizontal_alignment TEXT,
          |  background_image_url TEXT,
          |  FOREIGN KEY(screen_id) REFERENCES screen(screen_id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE block (
          |  block_id INTEGER NOT NULL PRIMARY KEY,
          |  page_id INTEGER NOT NULL,
          |  position INTEGER NOT NULL,
          |  block_type TEXT NOT NULL,
          |  value TEXT NOT NULL,
          |  text_style TEXT,
          |  text_color TEXT,
          |  FOREIGN KEY(page_id) REFERENCES page(page_id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE opener (
          |  screen_id INTEGER NOT NULL PRIMARY KEY,
          |  title TEXT NOT NULL,
          |  subtitle TEXT,
          |  image_url TEXT,
          |  background_color TEXT,
          |  FOREIGN KEY(screen_id) REFERENCES screen(screen_id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // appStyle has no key, so nothing here limits it to one row.
      driver.execute(null, """
          |CREATE TABLE appStyle (
          |  primary_color TEXT NOT NULL
          |)
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}

/**
 * Lets callers reach the schema through AnymoDatabase::class without naming the internal
 * implementation.
 */
internal val KClass<AnymoDatabase>.schema: SqlDriver.Schema
  get() = AnymoDatabaseImpl.Schema

internal fun KClass<AnymoDatabase>.newInstance(driver: SqlDriver): AnymoDatabase =
    AnymoDatabaseImpl(driver)
