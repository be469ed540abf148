package com.brilano.android.data.local

/** How often the node list is refreshed in the background. */
enum class AutoRefreshInterval(val hours: Long) { HOURS_6(6), HOURS_12(12), HOURS_24(24) }
