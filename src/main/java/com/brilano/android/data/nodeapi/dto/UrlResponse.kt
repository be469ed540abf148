package com.brilano.android.data.nodeapi.dto

import kotlinx.serialization.Serializable

/** A page address returned by the node API's URL actions. */
@Serializable
data class UrlResponse(val url: String)
