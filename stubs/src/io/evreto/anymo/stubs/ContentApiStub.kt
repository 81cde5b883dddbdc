/*
 * Stand-in for the Anymo content API, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers GET /mobile/ping with the content file it was given (read on every request, with
 * "{base}" replaced by its own address) when the request carries "Authorization: Bearer <key>",
 * else 401, and serves the files that lie beside the content file, such as its images.
 * Run on its own: ContentApiStub [port] [key] [content file]; tests start it in-process on a free port.
 */
package io.evreto.anymo.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection

class ContentApiStub(private val key: String, private val content: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): ContentApiStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val file = File(content.parentFile, path.substringAfterLast('/'))
        when {
            exchange.requestMethod != "GET" -> exchange.reply(405, "text/plain", "GET only".toByteArray())
            path == "/mobile/ping" ->
                if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $key") {
                    exchange.reply(401, "text/plain", "Unauthorized".toByteArray())
                } else {
                    val body = content.readText().replace("{base}", baseUrl)
                    exchange.reply(200, "application/json", body.toByteArray())
                }
            file.isFile && file != content ->
                exchange.reply(200, URLConnection.guessContentTypeFromName(file.name), file.readBytes())
            else -> exchange.reply(404, "text/plain", "Not found".toByteArray())
        }
    }

    private fun HttpExchange.reply(status: Int, contentType: String?, body: ByteArray) {
        responseHeaders.add("Content-Type", contentType ?: "application/octet-stream")
        sendResponseHeaders(status, body.size.toLong())
        responseBody.write(body)
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val key = args.getOrNull(1) ?: "sample-key"
    val content = File(args.getOrNull(2) ?: "stubs/content/ping.json")
    val stub = ContentApiStub(key, content, port).start()
    println("Content API stand-in on ${stub.baseUrl}, key \"$key\", content $content")
}
