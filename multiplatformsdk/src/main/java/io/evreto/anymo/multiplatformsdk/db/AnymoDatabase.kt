/*
 * Declares the SQLDelight database with its two query groups. Schema and invoke delegate to the
 * schema and newInstance extensions on AnymoDatabase::class, so callers create one with
 * AnymoDatabase(driver).
 */
package io.evreto.anymo.multiplatformsdk.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import io.evreto.anymo.multiplatformsdk.db.shared.newInstance
import io.evreto.anymo.multiplatformsdk.db.shared.schema

interface AnymoDatabase : Transacter {
  val appStyleQueries: AppStyleQueries

  val screenQueries: ScreenQueries
  companion object {
    val Schema: SqlDriver.Schema
      get() = AnymoDatabase::class.schema

    operator fun invoke(driver: SqlDriver): AnymoDatabase =
        AnymoDatabase::class.newInstance(driver)
  }
}
