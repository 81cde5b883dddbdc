/*
 * Wires the content repository by hand: provideAnymoRepository wraps the given HTTP client in a
 * remote data source and the given database in a SqlDelight local data source. It then combines
 * both into a DefaultAnymoRepository, returned as the AnymoRepository interface.
 */
package io.evreto.anymo.multiplatformsdk.content

import io.ktor.client.HttpClient
import io.evreto.anymo.multiplatformsdk.content.data.repository.DefaultAnymoRepository
import io.evreto.anymo.multiplatformsdk.content.data.source.AnymoRemoteDataSource
import io.evreto.anymo.multiplatformsdk.content.data.source.local.SqlDelightLocalDataSource
import io.evreto.anymo.multiplatformsdk.content.domain.AnymoRepository
import io.evreto.anymo.multiplatformsdk.db.AnymoDatabase

object ContentModule {

    private fun provideAnymoRemoteDataSource(
        httpClient: HttpClient,
    ): AnymoRemoteDataSource = AnymoRemoteDataSource(httpClient)

    private fun provideSqlDelightLocalDataSource(
        database: AnymoDatabase,
    ): SqlDelightLocalDataSource = SqlDelightLocalDataSource(database)

    /**
     * Each call builds new data sources and a new repository, and nothing is cached, so the caller
     * owns the returned instance.
     */
    fun provideAnymoRepository(
        httpClient: HttpClient,
        database: AnymoDatabase,
    ): AnymoRepository {
        val remoteDataSource = provideAnymoRemoteDataSource(httpClient)
        val localDataSource = provideSqlDelightLocalDataSource(database)

        return DefaultAnymoRepository(
            anymoRemoteDataSource = remoteDataSource,
            anymoLocalDataSource = localDataSource,
        )
    }
}
