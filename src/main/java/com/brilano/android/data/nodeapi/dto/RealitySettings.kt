/*
 * Serializable settings where a missing target decodes as null and missing lists as empty.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class RealitySettings(
    val target: String? = null,
    val serverNames: List<String> = emptyList(),
    val shortIds: List<String> = emptyList(),
)
