/*
 * Serializable reset reply whose three fields have no defaults, so each must be present;
 * message_key and alert_class map onto camelCase properties.
 */
package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResetResponse(
    @SerialName("message_key") val messageKey: String,
    val icon: String,
    @SerialName("alert_class") val alertClass: String,
)
