// Stand-in for the community's web server, which is not rebuilt here: a small HTTP server on this
// machine, on the port given to it (0 picks a free one), that serves the community's pages and files
// and answers the API access check: open, or disabled when started so.
package standin.server

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

class CommunityServer(port: Int = 0, private val apiDisabled: Boolean = false) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The community's start page. */
    val url: URL
        get() = URL("http://localhost:${server.address.port}/s/")

    /** The navigation the pages hand to the app once they have bootstrapped. */
    val navigationPayload: String
        get() = """[{"label":"Home","url":"$url"},{"label":"Topics","url":"${url}topics"}]"""

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val (status, body) = when {
                path == "/s/api/access" ->
                    if (apiDisabled) 403 to "API access is disabled" else 200 to "API access is open"
                path.startsWith("/s/file/") -> 200 to "File ${path.removePrefix("/s/file/")}"
                path.startsWith("/s/") -> 200 to page(path)
                else -> 404 to "Not found"
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun page(path: String) = """
        <!DOCTYPE html>
        <html><head><title>Community</title></head>
        <body><h1>Community</h1><p>$path</p>
        <script>
        window._NativeBridgeSettle = function (id, status) { console.log('Promise ' + id, status); };
        _InternalBridge.bootstrapped('$navigationPayload');
        </script></body></html>
    """.trimIndent()

    override fun close() = server.stop(0)
}
