package com.brilano.android.data.nodeapi

import android.util.Log
import androidx.core.content.edit
import com.brilano.android.data.nodeapi.dto.MeResponse
import com.brilano.android.data.nodeapi.dto.NodeDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.SerializationException
import retrofit2.HttpException
import java.io.IOException

/**
 * Repository for the node API. Exposes [nodes], [accountUuid] and [accountInfo],
 * runs [refresh] to pull a fresh `me.php` response and caches it via
 * [NodeCacheStore]. Transport errors are mapped to [NodeApiException] at the
 * repository boundary so consumers never have to deal with raw HttpException /
 * IOException.
 */
class NodeRepository(
    private val apiService: NodeApiService,
    private val keyRepository: KeyRepository,
    private val cacheStore: NodeCacheStore,
) {
    private val _nodes = MutableStateFlow<List<NodeDto>>(emptyList())
    val nodes: StateFlow<List<NodeDto>> = _nodes.asStateFlow()

    /** Account uuid from the last me.php response — null until a response has been applied. */
    private val _accountUuid = MutableStateFlow<String?>(null)
    val accountUuid: StateFlow<String?> = _accountUuid.asStateFlow()

    /**
     * Full account info from the last me.php response — null until a response
     * has been applied; see [MeResponse].
     */
    private val _accountInfo = MutableStateFlow<MeResponse?>(null)
    val accountInfo: StateFlow<MeResponse?> = _accountInfo.asStateFlow()

    /**
     * Nodes that the UI is allowed to build. Filters out:
     * - `available == false` nodes;
     * - Pro-only nodes when the account isn't Pro.
     */
    fun buildableNodes(): List<NodeDto> {
        val all = _nodes.value.filter { it.available }
        // With no account info yet, the account counts as non-Pro, so Pro-only nodes stay hidden
        // until a response arrives.
        val pro = _accountInfo.value?.pro ?: false
        return if (pro) all else all.filterNot { it.isProOnly }
    }

    /**
     * A missing or undecodable cached payload is ignored, leaving the uuid and account null and
     * the nodes empty until a refresh succeeds.
     */
    init {
        // Warm start: hydrate from the last persisted response on construction so the
        // UI has account state immediately, before any network call. Any subsequent
        // refresh replaces it.
        cacheStore.prefs.getString("me_response", null)
            ?.let { raw -> runCatching { NodeCacheStore.json.decodeFromString(MeResponse.serializer(), raw) }.getOrNull() }
            ?.let { hydrate(it) }
    }

    /**
     * Apply an accepted `me.php` response: update the uuid/account/nodes flows and
     * return the parsed, structurally-valid nodes. Tolerates individual malformed
     * entries (skips them rather than failing the whole refresh).
     */
    private fun hydrate(response: MeResponse): List<NodeDto> {
        // The uuid and account info are published before the nodes, and the nodes flow is set
        // last, so a collector can briefly see the new account alongside the old node list.
        _accountUuid.value = response.uuid
        _accountInfo.value = response
        // A bad entry is logged and dropped rather than failing the refresh; for example, 5
        // entries with 1 malformed yields 4 nodes.
        val parsed = response.nodes.mapNotNull { element ->
            runCatching { NodeApiClient.json.decodeFromJsonElement(NodeDto.serializer(), element) }
                .onFailure { e ->
                    Log.w("NodeRepository", "skipping malformed node in me.php response", e)
                }
                .getOrNull()
        }
        _nodes.value = parsed
        return parsed
    }

    /** Activate the account using the stored key (`action=activate`). */
    suspend fun activate(): Result<Unit> {
        val key = keyRepository.getKey()
        // A missing or blank stored key fails here without making any network call.
        if (key.isNullOrBlank()) return Result.failure(NodeApiException.InvalidKey)
        return runCatching { apiService.activate(key, "activate") }
            .map { }
            .fold(
                onSuccess = { Result.success(Unit) },
                onFailure = { Result.failure(it.mapApiError()) },
            )
    }

    /** Ask the server to mint a fresh account key (`action=get_a_key`). */
    suspend fun getAKey(): Result<String> = runCatching { apiService.getAKey("get_a_key").key }
        .mapCatching { raw ->
            val trimmed = raw.trim()
            // A whitespace-only key is rejected once trimmed; since NodeApiException passes
            // through mapApiError unchanged, the caller sees the "empty_key" reason.
            if (trimmed.isBlank()) {
                throw NodeApiException.MalformedResponse("empty_key")
            }
            trimmed
        }
        .fold(
            onSuccess = { Result.success(it) },
            onFailure = { Result.failure(it.mapApiError()) },
        )

    private suspend fun getActionUrl(
        action: suspend (String) -> com.brilano.android.data.nodeapi.dto.UrlResponse,
    ): Result<String> {
        val key = keyRepository.getKey()
        if (key.isNullOrBlank()) return Result.failure(NodeApiException.InvalidKey)
        // A URL that is blank after trimming fails with "empty_url" instead of returning an empty
        // string.
        return runCatching { action(key).url.trim().ifBlank { throw NodeApiException.MalformedResponse("empty_url") } }
            .fold(
                onSuccess = { Result.success(it) },
                onFailure = { Result.failure(it.mapApiError()) },
            )
    }

    suspend fun getActivateUrl(): Result<String> = getActionUrl { apiService.getActivateUrl(it, "activate_url") }

    suspend fun getBuyProUrl(): Result<String> = getActionUrl { apiService.getBuyProUrl(it, "buy_pro_url") }

    suspend fun getResetUrl(): Result<String> = getActionUrl { apiService.getResetUrl(it, "reset_url") }

    /** Reset the stored key's traffic quota (`action=reset`). */
    suspend fun resetTraffic(): Result<Unit> {
        val key = keyRepository.getKey()
        if (key.isNullOrBlank()) return Result.failure(NodeApiException.InvalidKey)
        return runCatching { apiService.reset(key, "reset") }
            .map { }
            .fold(
                onSuccess = { Result.success(Unit) },
                onFailure = { Result.failure(it.mapApiError()) },
            )
    }

    /**
     * Pull the latest `me.php` info using the key already stored in
     * [KeyRepository]. The common path — no key argument needed.
     */
    suspend fun refresh(): Result<List<NodeDto>> {
        val key = keyRepository.getKey()
        if (key.isNullOrBlank()) return Result.failure(NodeApiException.InvalidKey)
        return fetch(key)
    }

    /**
     * Pull `me.php` info using a caller-supplied key instead of the stored one.
     * The key itself is not persisted here; a rejected key surfaces as a normal
     * `InvalidKey` failure via [fetch]'s standard API-error mapping. Returns the
     * parsed nodes.
     */
    suspend fun refreshWithKey(key: String?): Result<List<NodeDto>> = fetch(key)

    /**
     * Call `me.php` with the given key, apply the response and cache it via
     * [NodeCacheStore]; map any transport error to [NodeApiException]. Used by
     * both [refresh] and [refreshWithKey].
     */
    private suspend fun fetch(key: String?): Result<List<NodeDto>> {
        // The key is not checked for blank here, so refreshWithKey can send null or blank to the
        // server and rely on a 401/403 to come back as InvalidKey.
        val response = try {
            apiService.getInfo(key, "info")
        } catch (t: Throwable) {
            return Result.failure(t.mapApiError())
        }

        val parsed = hydrate(response)
        // Only cache the payload when at least one node parsed.
        if (parsed.isNotEmpty()) {
            cacheStore.prefs.edit {
                putString("me_response", NodeCacheStore.json.encodeToString(MeResponse.serializer(), response))
            }
        }
        return Result.success(parsed)
    }

    /**
     * Only 401 and 403 mean a bad key; any other HTTP status is treated as a network failure.
     * Cancellation is rethrown so the caller's coroutine still ends. Throwables of unlisted types
     * are returned unchanged.
     */
    private fun Throwable.mapApiError(): Throwable = when (this) {
        is CancellationException -> throw this
        is NodeApiException -> this
        is SerializationException -> NodeApiException.MalformedResponse(message ?: "parse_error")
        is HttpException -> when (this.code()) {
            401, 403 -> NodeApiException.InvalidKey
            else -> NodeApiException.NetworkError(this)
        }
        is IOException -> NodeApiException.NetworkError(this)
        else -> this
    }
}
