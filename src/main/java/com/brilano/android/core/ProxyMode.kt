package com.brilano.android.core

/** Routing mode; stored and passed to the VPN service by its name. */
enum class ProxyMode { RULE, SMART, GLOBAL }
