// Stand-in for the mihomo proxy core (not served by any registry): only the members the app calls.
// It reads the proxies and groups of <home>/config.yaml, answers group queries and selections,
// measures each proxy's TCP connect time, and counts the bytes it reads from the TUN descriptor
// (it forwards no traffic, so downlink stays zero).
package com.github.kr328.clash.core

import android.os.ParcelFileDescriptor
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import org.yaml.snakeyaml.Yaml

object Clash {
    private const val NO_DELAY = 0xFFFF

    private class Group(val type: String, val proxies: List<String>)

    @Volatile private var servers: Map<String, Pair<String, Int>> = emptyMap()
    @Volatile private var groups: Map<String, Group> = emptyMap()
    private val delays = ConcurrentHashMap<String, Int>()
    private var tun: Closeable? = null
    @Volatile private var uplinkTotal = AtomicLong()
    private var uplinkPolled = 0L

    fun reset() {
        servers = emptyMap()
        groups = emptyMap()
        delays.clear()
    }

    /** Fails when <path>/config.yaml cannot be read as a config. */
    fun load(path: File): CompletableDeferred<Unit> {
        val done = CompletableDeferred<Unit>()
        runCatching {
            val config: Map<String, Any?> = File(path, "config.yaml").reader().use { Yaml().load(it) }
            val proxies = (config["proxies"] as List<*>? ?: emptyList<Any>()).map { it as Map<*, *> }
            val proxyGroups = (config["proxy-groups"] as List<*>? ?: emptyList<Any>()).map { it as Map<*, *> }
            servers = proxies.associate { it["name"] as String to (it["server"] as String to (it["port"] as Number).toInt()) }
            groups = proxyGroups.associate { group ->
                group["name"] as String to Group(group["type"] as String, (group["proxies"] as List<*>).map { it as String })
            }
            delays.clear()
        }.fold({ done.complete(Unit) }, { done.completeExceptionally(it) })
        return done
    }

    fun startTun(
        fd: Int,
        stack: String,
        gateway: String,
        portal: String,
        dns: String,
        markSocket: (Int) -> Boolean,
        querySocketUid: (protocol: Int, source: InetSocketAddress, target: InetSocketAddress) -> Int,
    ) {
        stopTun()
        val counter = AtomicLong().also { uplinkTotal = it }
        uplinkPolled = 0
        // A JVM host cannot adopt a raw descriptor; /proc/self/fd reopens it there. No readable
        // descriptor means no traffic.
        val input = runCatching { FileInputStream(ParcelFileDescriptor.adoptFd(fd).fileDescriptor) }
            .recoverCatching { FileInputStream("/proc/self/fd/$fd") }.getOrNull() ?: return
        tun = input
        thread(isDaemon = true, name = "clash-tun") {
            runCatching {
                val buffer = ByteArray(65536)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    counter.addAndGet(read.toLong())
                }
            }
        }
    }

    fun stopTun() {
        tun?.let { runCatching { it.close() } }
        tun = null
    }

    /** Bytes moved since the previous call (uplink in the upper 32 bits, downlink in the lower). */
    fun queryTrafficNow(): Long {
        val total = uplinkTotal.get()
        val now = total - uplinkPolled
        uplinkPolled = total
        return (scaled(now) shl 32) or scaled(0)
    }

    fun queryTrafficTotal(): Long = (scaled(uplinkTotal.get()) shl 32) or scaled(0)

    /**
     * One 32-bit half: bits 30-31 hold the unit, bits 0-29 the value: plain bytes under 1 KiB,
     * else KiB, MiB or GiB in hundredths.
     */
    private fun scaled(bytes: Long): Long = when {
        bytes < 1024L -> bytes
        bytes < 1024L * 1024 -> (1L shl 30) or (bytes * 100 / 1024)
        bytes < 1024L * 1024 * 1024 -> (2L shl 30) or (bytes * 100 / (1024L * 1024))
        else -> (3L shl 30) or minOf(bytes * 100 / (1024L * 1024 * 1024), 0x3FFFFFFFL)
    }

    /** Measures the TCP connect time of every proxy of the group; unreachable ones get no delay. */
    fun healthCheck(name: String): CompletableDeferred<Unit> {
        val done = CompletableDeferred<Unit>()
        val members = groups[name]?.proxies.orEmpty().filter { it in servers }
        thread(isDaemon = true) {
            members.map { proxy -> thread { delays[proxy] = connectDelay(servers.getValue(proxy)) } }
                .forEach { it.join() }
            done.complete(Unit)
        }
        return done
    }

    private fun connectDelay(server: Pair<String, Int>): Int = runCatching {
        val start = System.nanoTime()
        Socket().use { it.connect(InetSocketAddress(server.first, server.second), 5000) }
        ((System.nanoTime() - start) / 1_000_000).toInt()
    }.getOrDefault(NO_DELAY)

    fun queryGroup(name: String, sort: ProxySort): ProxyGroup =
        ProxyGroup(groups[name]?.proxies.orEmpty().map { Proxy(it, delays[it] ?: NO_DELAY) })

    /** True only for a select group that holds [name]. */
    fun patchSelector(selector: String, name: String): Boolean {
        val group = groups[selector] ?: return false
        return group.type == "select" && name in group.proxies
    }
}
