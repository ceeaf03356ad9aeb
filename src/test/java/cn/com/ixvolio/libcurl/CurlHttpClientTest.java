/*
 * Tests CurlHttpClient against a local JDK HttpServer, and ConnectionPool, the pool of Curl
 * handles, directly. The pool is a singleton shared by all tests. So it is closed before each
 * test, and the pool test hands back every handle it took even when an assertion fails. One test
 * serves a gzip body and expects the client to return the decoded text. The other fills one host's
 * queue and checks that a wait for that host can be interrupted and does not hold up another host.
 */
package cn.com.ixvolio.libcurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.ixvolio.libcurl.model.CurlOptEnum;
import cn.com.ixvolio.libcurl.request.Request;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HTTP client and its pool of handles, below the cosign client.
 */
@RunWith(RobolectricTestRunner.class)
public class CurlHttpClientTest {

    @Before
    public void emptyThePool() {
        CurlHttpClient.closeConnectionPool();
    }

    @Test
    public void aRequestTakesTheClientsOptionsAndDecodesAGzipBody() throws Exception {
        final byte[] gzipped = gzip("hello");
        // Port 0 lets the system pick a free port, which getAddress then reports for the client.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("content-encoding", "gzip");
                // The length passed is that of the compressed bytes, so the server sends a fixed
                // Content-Length for the gzip body.
                exchange.sendResponseHeaders(200, gzipped.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(gzipped);
                }
            }
        });
        server.start();
        try {
            CurlHttpClient client = new CurlHttpClient.Builder().setHost("localhost")
                    .setPort(server.getAddress().getPort()).setAuthType(0)
                    .setTimeout(60000).setConnectTimeout(60000).build();
            // A custom long option set after build; the request below must still succeed with it
            // in place.
            client.setCustomOptionLong(CurlOptEnum.MAXREDIRS, 5);
            Request request = new Request.Builder().url("/a").build();
            // A copy made through newBuilder must still report isHasRenBody as true.
            assertTrue(request.newBuilder().build().isHasRenBody());
            // The bytes on the wire are gzip, so getting "hello" back shows the client decoded
            // them because of the content-encoding header.
            assertEquals("hello", client.excute(request).getBodyAsString());
        } finally {
            // stop(0) closes at once without waiting for open exchanges, so the port is freed even
            // when an assertion above failed.
            server.stop(0);
        }
    }

    @Test
    public void aFullHostWaitsAloneAndAnInterruptEndsTheWait() throws Exception {
        final ConnectionPool pool = ConnectionPool.getInstance();
        final RealConnection full = new RealConnection("full.example", 1);
        List<Curl> held = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Taking queueCapacity handles for full.example uses up that host's queue, so the next
            // getCurl for it has to wait.
            for (int i = 0; i < RealConnection.queueCapacity; i++) {
                held.add(pool.getCurl(full));
            }
            // Starts with a non-null marker. A null afterwards then shows getCurl returned null
            // once interrupted, rather than throwing (which would store the Throwable) or never
            // returning.
            AtomicReference<Object> interrupted = new AtomicReference<Object>("waiting");
            Thread waiter = waitingFor(pool, full, interrupted);
            waiter.interrupt();
            // join(5000) bounds the wait. If the thread is still blocked, the marker stays and
            // assertNull fails.
            waiter.join(5000);
            assertNull(interrupted.get());

            // A second waiter stays blocked on the full host for the rest of the test. Meanwhile
            // getCurl for another host, run on the executor, must return within five seconds, so
            // one host's wait does not stop handles being given out for another.
            waitingFor(pool, full, new AtomicReference<Object>());
            Future<Curl> other = executor.submit(new Callable<Curl>() {
                @Override
                public Curl call() {
                    return pool.getCurl(new RealConnection("other.example", 2));
                }
            });
            assertNotNull(other.get(5, TimeUnit.SECONDS));
        } finally {
            // Returns every held handle, even after a failed assertion, so the shared pool is not
            // left full for the next test.
            for (Curl curl : held) {
                pool.putCurl(full, curl);
            }
            executor.shutdown();
            executor.awaitTermination(5, TimeUnit.SECONDS);
        }
    }

    /** A thread that asks the pool for a handle of the host, once it waits for one. */
    private static Thread waitingFor(final ConnectionPool pool, final RealConnection host, final AtomicReference<Object> outcome) throws InterruptedException {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    outcome.set(pool.getCurl(host));
                } catch (Throwable t) {
                    outcome.set(t);
                }
            }
        });
        thread.start();
        // Polls every 10 ms until the thread is in the WAITING state or has ended, so the caller's
        // next step comes only after the wait has begun.
        while (thread.isAlive() && thread.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        return thread;
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream, done here by try-with-resources, writes the gzip trailer. Reading
        // the bytes before that would give a truncated stream.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
