/*
 * Serializable lists free and pro, each decoding as empty when missing.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class NodeZone(
    val free: List<String> = emptyList(),
    val pro: List<String> = emptyList(),
)
