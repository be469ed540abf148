/*
 * Holds one node record decoded from JSON with kotlinx.serialization, mapping snake_case keys to
 * Kotlin properties and deriving whether the node is restricted to pro users.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take the defaults shown. The available field is decoded through
 * AvailableSerializer. In isProOnly, a null zone or a null free gives false, so only proNode or an
 * explicitly empty free list marks the node pro-only.
 */
@Serializable
data class NodeDto(
    @SerialName("node_id") val nodeId: Int,
    @SerialName("node_name") val nodeName: String,
    @SerialName("node_type") val nodeType: String,
    @SerialName("connect_add") val connectAddress: String,
    @SerialName("node_port") val nodePort: Int,
    @SerialName("connect_port") val connectPort: String? = null,
    val method: String? = null,
    val tls: String? = null,
    val encryption: String? = null,
    val network: String? = null,
    @SerialName("sni_host") val sniHost: String? = null,
    @SerialName("alter_id") val alterId: Int = 0,
    val country: String? = null,
    val city: String? = null,
    val sponsor: String? = null,
    @SerialName("sponsor_link") val sponsorLink: String? = null,
    @SerialName("pro_node") val proNode: Boolean = false,
    val zone: NodeZone? = null,
    @Serializable(with = AvailableSerializer::class) val available: Boolean = true,
) {
    /** Whether this node is reserved for paying users: a pro node, or a zone with no free entries. */
    val isProOnly: Boolean
        get() = proNode || (zone?.free?.isEmpty() == true)
}
