/*
 * Creates a new OkHttp client on every call, with a dispatcher on the given executor and the
 * User-Agent interceptor; body logging is added only when the constant check holds.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

import ir.dorravo.internal.d_2;
import ir.dorravo.internal.s_2;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpClientFactory {
    public static final OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(s_2.b))
                .addInterceptor(new UserAgentInterceptor());

        // BODY level logs the headers and full bodies of every request and response.
        if (d_2.STABLE == d_2.DEVELOPMENT) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(loggingInterceptor);
        }

        OkHttpClient okHttpClient = httpClient.build();
        Intrinsics.checkNotNullExpressionValue(okHttpClient, "build(...)");
        return okHttpClient;
    }
}
