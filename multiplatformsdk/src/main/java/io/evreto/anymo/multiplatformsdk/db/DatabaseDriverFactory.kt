/*
 * Builds the Android SQLite driver for the anymo.db file from AnymoDatabase's schema.
 */
package io.evreto.anymo.multiplatformsdk.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DatabaseDriverFactory(
    private val context: Context,
) {
    fun createDriver(): SqlDriver =
        AndroidSqliteDriver(
            schema = AnymoDatabase.Schema,
            context = context,
            name = "anymo.db",
            callback = object : AndroidSqliteDriver.Callback(AnymoDatabase.Schema) {
                // Runs each time a connection opens, before any create or upgrade step, so foreign
                // key constraints are enforced for every statement on this driver.
                override fun onConfigure(db: SupportSQLiteDatabase) {
                    db.setForeignKeyConstraintsEnabled(true)
                }
            }
        )
}
