// Stand-in for the tracker server, which can't be had here: a local HTTP server that takes
// Result's form POST on /api/1.0/log, prints the fields it got and answers them back as JSON.
package tracker

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object Tracker {
    /** Starts the server on a free port and returns the address to post to. */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/1.0/log") { exchange ->
            val fields = exchange.requestBody.reader().readText().split("&").associate {
                val (name, value) = it.split("=", limit = 2).map { part -> URLDecoder.decode(part, "UTF-8") }
                name to value
            }
            println("tracker got $fields")
            val reply = Gson().toJson(fields).toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        return "http://localhost:${server.address.port}/api/1.0/log"
    }
}
