// Stand-in for the mihomo proxy core (not served by any registry): only the members the app calls.
package com.github.kr328.clash.core.bridge

object Bridge {
    /** The stand-in core writes no log, so the callback is never called. */
    fun nativeSubscribeLogcat(callback: LogcatInterface) {
    }
}
