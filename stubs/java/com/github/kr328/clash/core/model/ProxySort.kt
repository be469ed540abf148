// Stand-in for the mihomo proxy core (not served by any registry): only the members the app calls.
package com.github.kr328.clash.core.model

enum class ProxySort { Default }
