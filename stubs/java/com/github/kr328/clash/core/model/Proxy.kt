// Stand-in for the mihomo proxy core (not served by any registry): only the members the app calls.
package com.github.kr328.clash.core.model

/** [delay] is the last measured delay in ms, or 0xFFFF when there is none. */
data class Proxy(val name: String, val delay: Int)
