/*
 * Decodes the account payload; only uuid and traffic lack defaults, so a response that omits any
 * other field still parses.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Node entries stay untyped JsonElement values.
 */
@Serializable
data class MeResponse(
    val uuid: String,
    val enable: Int = 1,
    val pro: Boolean = false,
    val traffic: TrafficQuota,
    @SerialName("speed_limit") val speedLimit: Int = 0,
    @SerialName("device_limit") val deviceLimit: Int = 0,
    val nodes: List<JsonElement> = emptyList(),
    val networkSetting: NetworkSetting? = null,
)
