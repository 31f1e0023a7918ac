/*
 * Declares the three Retrofit calls the client makes: app registration at the root of the base
 * URL, user identification, and a configuration fetch.
 */
package app.network;

import ir.dorravo.IdentificationModel;
import ir.dorravo.network.UserIdCaptureResponseModel;

import java.util.Map;

import model.AppInfoRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MetrixApi {
    @Headers("Content-Type: application/json")
    @POST("/")
    Call<Object> registerApp(@Header("X-Application-Id") String appId, @Header("X-API-Key") String apiKey, @Header("MTX-SDK-Version") String sdkVersion, @Body AppInfoRequest appInfoRequest);

    /**
     * An absolute URL here overrides the Retrofit base URL, so this call and the next go to
     * another host.
     */
    @POST("https://gateway.dorravo.ir/identity")
    Call<UserIdCaptureResponseModel> identifyUser(@Body IdentificationModel body);

    /**
     * Returns the configuration as a flat map of string keys to string values.
     */
    @GET("https://gateway.dorravo.ir/config/")
    Call<Map<String, String>> fetchConfig(@Query("version") String sdkVersion, @Query("versionCode") int sdkVersionCode, @Query("appId") String appId);
}
