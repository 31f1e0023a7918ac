/*
 * Builds the MetrixApi implementation once, in the constructor, and exposes it as a final field;
 * its requests run on a fresh client from HttpClientFactory.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

import ir.dorravo.internal.k;
import ir.dorravo.internal.s_2;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiServiceProvider {
    public final MetrixApi api;

    public ApiServiceProvider(k moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Retrofit asks converter factories in the order they are added, so the first one gets
        // each type before the Moshi converter does.
        api = new Retrofit.Builder()
                .baseUrl("https://entry.dorravo.ir/")
                .addConverterFactory(new ir.dorravo.utils.moshi.a_2())
                .addConverterFactory(MoshiConverterFactory.create(moshi.a))
                .callbackExecutor(s_2.a)
                .client(HttpClientFactory.createHttpClient())
                .build().create(MetrixApi.class);
    }
}
