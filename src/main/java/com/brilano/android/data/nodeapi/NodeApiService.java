/*
 * Retrofit contract in which every call is a GET to the base URL itself ("./"), so the server
 * tells operations apart only by the act query parameter. The key parameter goes with every call
 * except getAKey. Each method takes a Continuation and returns Object, which is how a Kotlin
 * suspend function looks from Java. Retrofit resumes the continuation with the decoded response
 * DTO, and the Object result is either that value or the suspension marker.
 */
package com.brilano.android.data.nodeapi;

import com.brilano.android.data.nodeapi.dto.ActivateResponse;
import com.brilano.android.data.nodeapi.dto.GetAKeyResponse;
import com.brilano.android.data.nodeapi.dto.MeResponse;
import com.brilano.android.data.nodeapi.dto.ResetResponse;
import com.brilano.android.data.nodeapi.dto.UrlResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NodeApiService {

    @GET("./")
    Object getInfo(
        @Query("key") String key,
        @Query("act") String act,
        Continuation<? super MeResponse> continuation);

    @GET("./")
    Object activate(
        @Query("key") String key,
        @Query("act") String act,
        Continuation<? super ActivateResponse> continuation);

    @GET("./")
    Object reset(
        @Query("key") String key,
        @Query("act") String act,
        Continuation<? super ResetResponse> continuation);

    @GET("./")
    Object getActivateUrl(
        @Query("key") String key,
        @Query("act") String act,
        Continuation<? super UrlResponse> continuation);

    @GET("./")
    Object getResetUrl(
        @Query("key") String key,
        @Query("act") String act,
        Continuation<? super UrlResponse> continuation);

    /**
     * The only call that sends no key query parameter; act alone selects the operation.
     */
    @GET("./")
    Object getAKey(
        @Query("act") String act,
        Continuation<? super GetAKeyResponse> continuation);

    @GET("./")
    Object getBuyProUrl(
        @Query("key") String key,
        @Query("act") String act,
        Continuation<? super UrlResponse> continuation);
}
