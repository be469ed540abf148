/*
 * Carries one required message string, so decoding fails when it is absent.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class AmazonVerifyResponse(
  val message: String,
)
