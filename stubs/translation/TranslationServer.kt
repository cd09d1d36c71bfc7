// Stands in for the online translation service the app calls (Constant.BASE_URL for
// MainActivity's translate icon, Constant.TRANSLATE_URL for the Translator screen). It runs on
// this machine's loopback and translates word by word from no-en.txt beside this file; words not
// in the list stay as they are.
//   GET  /translate?sl=..&tl=..&text=..      -> the translation as plain text
//   POST /translate_a/t?...&text=..          -> {"sentences":[{"trans":..}],"dict":[{"terms":[..]},..]}
//                                               (one dict entry per word found in the list)
package com.teltator.norwegiankeyboard.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object TranslationServer {
    private var server: HttpServer? = null
    private var words = mapOf<String, String>()

    /** Starts the server on the loopback port (0 picks a free one) and returns the port. */
    fun start(port: Int): Int {
        server?.let { return it.address.port }
        words = File("stubs/translation/no-en.txt").readLines(Charsets.UTF_8).map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") && it.contains('=') }
            .associate { it.substringBefore('=').trim().lowercase() to it.substringAfter('=').trim() }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/translate") { reply(it, "text/plain", translate(text(it))) }
        s.createContext("/translate_a/t") { reply(it, "application/json", json(text(it))) }
        s.start()
        server = s
        return s.address.port
    }

    /** Word by word; unknown words unchanged, a capital first letter kept. */
    private fun translate(text: String): String = Regex("\\p{L}+").replace(text) { m ->
        val t = words[m.value.lowercase()] ?: m.value
        if (m.value[0].isUpperCase()) t.replaceFirstChar { it.uppercase() } else t
    }

    private fun json(text: String): String {
        val terms = Regex("\\p{L}+").findAll(text).mapNotNull { words[it.value.lowercase()] }
            .joinToString(",") { "{\"terms\":[" + quote(it) + "]}" }
        return "{\"sentences\":[{\"trans\":" + quote(translate(text)) + "}]" +
            (if (terms.isEmpty()) "" else ",\"dict\":[$terms]") + "}"
    }

    private fun quote(s: String): String = "\"" + s.flatMap {
        when {
            it == '"' || it == '\\' -> listOf('\\', it)
            it < ' ' -> "\\u%04x".format(it.code).toList()
            else -> listOf(it)
        }
    }.joinToString("") + "\""

    private fun text(ex: HttpExchange): String =
        (ex.requestURI.rawQuery ?: "").split('&').firstOrNull { it.startsWith("text=") }
            ?.let { URLDecoder.decode(it.substring(5), "UTF-8") } ?: ""

    private fun reply(ex: HttpExchange, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
