/*
 * Describes optional transport and security settings; every field defaults to null, so an empty
 * JSON object decodes.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class NetworkSetting(
    val network: String? = null,
    val security: String? = null,
    val path: String? = null,
    val grpcSettings: GrpcSettings? = null,
    val realitySettings: RealitySettings? = null,
)
