/*
 * Holds a decoded response whose only field, message, kotlinx.serialization requires to be
 * present.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActivateResponse(
  val message: String,
)
