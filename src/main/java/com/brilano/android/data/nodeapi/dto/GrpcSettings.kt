/*
 * Serializable settings whose serviceName becomes null when absent from the input.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class GrpcSettings(
  val serviceName: String? = null,
)
