/*
 * Wires the SDK's single AnymoRepository from ApiModule's shared client and a database from
 * DbModule; Kotlin's lazy is synchronized by default, so concurrent first calls still build just
 * one.
 */
package io.evreto.anymo.multiplatformsdk.di

import io.evreto.anymo.multiplatformsdk.api.ApiModule
import io.evreto.anymo.multiplatformsdk.content.ContentModule
import io.evreto.anymo.multiplatformsdk.content.domain.AnymoRepository
import io.evreto.anymo.multiplatformsdk.db.DbModule

object AnymoComponent {
    /**
     * Built on first use, after AnymoSdk.setup, and shared by every caller: SQLDelight notifies
     * only the queries of the database object that wrote, so readers must see sync's database.
     */
    val anymoRepository: AnymoRepository by lazy {
        ContentModule.provideAnymoRepository(ApiModule.httpClient, DbModule.provideAnymoDatabase())
    }
}
