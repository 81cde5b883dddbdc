/*
 * Holds one process-wide driver factory that build sets and that is used to open the database.
 * build must run first, or provideAnymoDatabase throws IllegalStateException.
 */
package io.evreto.anymo.multiplatformsdk.db

object DbModule {
    private var databaseDriverFactory: DatabaseDriverFactory? = null

    internal fun provideAnymoDatabase(): AnymoDatabase {
        val databaseDriverFactory = this.databaseDriverFactory
        checkNotNull(databaseDriverFactory) {
            "Unable to create Anymo database. " +
            "Make sure that you call build() and provide a platform-specific `DatabaseDriverFactory` " +
            "before trying to access anything that requires the database."
        }

        // Each call makes a new driver and database; nothing is cached here.
        return AnymoDatabase(databaseDriverFactory.createDriver())
    }

    fun build(databaseDriverFactory: DatabaseDriverFactory) {
        this.databaseDriverFactory = databaseDriverFactory
    }
}
