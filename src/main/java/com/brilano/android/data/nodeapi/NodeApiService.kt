package com.brilano.android.data.nodeapi

import com.brilano.android.data.nodeapi.dto.ActivateResponse
import com.brilano.android.data.nodeapi.dto.GetAKeyResponse
import com.brilano.android.data.nodeapi.dto.MeResponse
import com.brilano.android.data.nodeapi.dto.ResetResponse
import com.brilano.android.data.nodeapi.dto.UrlResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Every call is a GET to the base URL itself; the `act` query value selects the operation and the
 * method name is never sent.
 */
interface NodeApiService {

    /**
     * Suspending calls: each returns the decoded response. A null key is left out of the query.
     */
    @GET("./")
    suspend fun getInfo(
        @Query("key") key: String?,
        @Query("act") act: String,
    ): MeResponse

    @GET("./")
    suspend fun activate(
        @Query("key") key: String,
        @Query("act") act: String,
    ): ActivateResponse

    @GET("./")
    suspend fun reset(
        @Query("key") key: String,
        @Query("act") act: String,
    ): ResetResponse

    @GET("./")
    suspend fun getActivateUrl(
        @Query("key") key: String,
        @Query("act") act: String = "activate_url",
    ): UrlResponse

    @GET("./")
    suspend fun getResetUrl(
        @Query("key") key: String,
        @Query("act") act: String = "reset_url",
    ): UrlResponse

    /**
     * The only call sent without a `key` parameter.
     */
    @GET("./")
    suspend fun getAKey(
        @Query("act") act: String,
    ): GetAKeyResponse

    @GET("./")
    suspend fun getBuyProUrl(
        @Query("key") key: String,
        @Query("act") act: String = "buy_pro_url",
    ): UrlResponse
}
