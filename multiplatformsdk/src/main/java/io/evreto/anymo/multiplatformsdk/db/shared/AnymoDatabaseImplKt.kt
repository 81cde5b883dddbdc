@file:JvmName("AnymoDatabaseImplKt")

package io.evreto.anymo.multiplatformsdk.db.shared

import com.squareup.sqldelight.db.SqlDriver
import io.evreto.anymo.multiplatformsdk.db.AnymoDatabase
import kotlin.reflect.KClass

/**
 * These let callers reach the schema and constructor through AnymoDatabase::class.
 */
internal val KClass<AnymoDatabase>.schema: SqlDriver.Schema
  get() = AnymoDatabaseImpl.Schema

internal fun KClass<AnymoDatabase>.newInstance(driver: SqlDriver): AnymoDatabase =
    AnymoDatabaseImpl(driver)
