package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

/** The account's traffic quota in bytes. */
@Serializable
data class TrafficQuota(val total: Long, val remaining: Long)
