/*
 * Sets the User-Agent header of every outgoing request from the http.agent system property, with a
 * fixed fallback.
 */
package app.network;

import text.RegexUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            // OkHttp rejects header values with non-ASCII characters, so the pattern selects
            // anything outside 0x00-0x7F for replacement with the empty string.
            userAgent = RegexUtils.replaceAll(userAgent, "[^\\x00-\\x7F]", "");
        }
        if (userAgent == null || userAgent.length() <= 0) {
            userAgent = "Android-Agent";
        }

        Request originalRequest = chain.request();
        // header() replaces any User-Agent already on the request instead of adding a second one.
        Request requestWithUserAgent = originalRequest.newBuilder()
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(requestWithUserAgent);
    }
}
