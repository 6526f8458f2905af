// Stand-in for the tracker server: takes Result's form POST, prints its fields, answers them as JSON.
package tracker

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object Tracker {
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
