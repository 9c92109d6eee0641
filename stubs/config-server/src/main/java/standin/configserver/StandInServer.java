/*
 * What each stand-in and replacement server of stubs/ is: an HTTP server on a port of this machine's loopback
 * address, started at the end of the server's constructor with the handler that answers its requests, and stopped
 * by close().
 */
package standin.configserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public abstract class StandInServer implements AutoCloseable {

    private HttpServer server;

    /** Answers every request on {@code port} (0: a free one) with {@code handler}. */
    protected final void serve(int port, HttpHandler handler) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
