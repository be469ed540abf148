/*
 * Decodes a response that pairs a uuid with a key; both fields are required.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetAKeyResponse(
  val uuid: String,
  val key: String,
)
