/*
 * Checks the User-Agent that UserAgentInterceptor puts on OkHttp requests by reading it back from
 * a local MockWebServer. The http.agent system property is the input, so setUp saves it and
 * tearDown restores or clears it for later tests.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UserAgentInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client =
            new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor()).build();
    private String savedAgent;

    @Before
    public void setUp() throws Exception {
        savedAgent = System.getProperty("http.agent");
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        if (savedAgent == null) System.clearProperty("http.agent");
        else System.setProperty("http.agent", savedAgent);
    }

    private String sentAgent(String systemAgent, String headerAgent) throws Exception {
        if (systemAgent == null) System.clearProperty("http.agent");
        else System.setProperty("http.agent", systemAgent);
        server.enqueue(new MockResponse());
        Request.Builder request = new Request.Builder().url(server.url("/"));
        if (headerAgent != null) request.header("User-Agent", headerAgent);
        client.newCall(request.build()).execute().close();
        // Every User-Agent value received is listed, so a kept old header would show up as a
        // second entry.
        return server.takeRequest().getHeaders().values("User-Agent").toString();
    }

    @Test
    public void nonAsciiIsStrippedAndAnExistingHeaderReplaced() throws Exception {
        assertEquals("[Dalvik/2.1 (Linux)]", sentAgent("Dalvik/2.1 (Linuxé)", "old"));
    }

    @Test
    public void anEmptyOrMissingAgentBecomesTheDefault() throws Exception {
        // A property made only of é strips to nothing and, like a missing property, gives
        // Android-Agent.
        assertEquals("[Android-Agent]", sentAgent("é", null));
        assertEquals("[Android-Agent]", sentAgent(null, null));
    }
}
