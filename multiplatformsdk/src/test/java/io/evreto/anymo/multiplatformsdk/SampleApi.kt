/*
 * Each instance gets its own temp copy of the sample, so edits never touch stubs/content.
 * ContentApiStub rereads the file on every request, so an edit shows on the next sync.
 */
package io.evreto.anymo.multiplatformsdk

import io.evreto.anymo.multiplatformsdk.api.ApiModule
import io.evreto.anymo.stubs.ContentApiStub
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.io.Closeable
import java.io.File
import java.nio.file.Files

/**
 * The sample content of stubs/content, copied to a temp folder and served by the stand-in on
 * 127.0.0.1, with ApiModule pointed at it.
 */
class SampleApi(val key: String = "test-key") : Closeable {
    private val dir = Files.createTempDirectory("anymo-content").toFile()
    private val content = File(dir, "ping.json")
    private val stub: ContentApiStub

    init {
        File("stubs/content").copyRecursively(dir)
        stub = ContentApiStub(key, content).start()
        ApiModule.setBaseUrl(stub.baseUrl)
    }

    val baseUrl get() = stub.baseUrl

    fun edit(change: (String) -> String) = content.writeText(change(content.readText()))

    /**
     * Ids are matched by their JSON text, so the number 102 matches while the string "102" would
     * not; the root's other keys are kept.
     */
    fun removeScreen(id: Long) = edit { text ->
        val root = Json.parseToJsonElement(text).jsonObject
        val screens = root.getValue("screens").jsonArray.filter { it.jsonObject["id"].toString() != "$id" }
        JsonObject(root + ("screens" to JsonArray(screens))).toString()
    }

    /**
     * Stops serving but keeps the folder; close also deletes it.
     */
    fun stop() = stub.stop()

    override fun close() {
        stub.stop()
        dir.deleteRecursively()
    }
}
