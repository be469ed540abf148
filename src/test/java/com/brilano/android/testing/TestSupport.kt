package com.brilano.android.testing

import android.net.VpnService
import android.os.ParcelFileDescriptor
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.brilano.android.GaFNApplication
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files
import java.net.Socket
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** The port of the node-API base URL the build was given (-Dnode.api.base.url). */
val SERVER_PORT: Int get() = java.net.URI(app.getString(com.brilano.android.R.string.node_api_base_url)).port

/** The node-API stand-in (stubs/server) as a child process on loopback, for the life of one test. */
class NodeApiServer(data: File? = null) : AutoCloseable {
    private val process: Process

    init {
        val port = SERVER_PORT
        val cmd = mutableListOf("python3", "stubs/server/node_api_server.py", "--port", "$port")
        if (data != null) cmd += listOf("--data", data.absolutePath)
        process = ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(File.createTempFile("node-api-server", ".log")).start()
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            try { Socket("127.0.0.1", port).close(); break } catch (e: Exception) {
                check(System.currentTimeMillis() < deadline && process.isAlive) { "node-API stand-in did not start" }
                Thread.sleep(50)
            }
        }
    }

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}

val app: GaFNApplication get() = ApplicationProvider.getApplicationContext()

/** Stores an account key as the app does, before an activity starts. */
fun storeKey(key: String) = app.container.keyRepository.setKey(key)

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Every text, editable text and content description the composition shows, in tree order. */
fun ComposeTestRule.shownTexts(): List<String> {
    val out = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
        node.children.forEach(::walk)
    }
    onAllNodes(isRoot()).fetchSemanticsNodes(atLeastOneRootRequired = false).forEach(::walk)
    return out
}

/**
 * Robolectric's VpnService.Builder lacks addAddress(String, int) and its establish() returns null: this shadow takes
 * the calls and hands back a real OS descriptor (a FIFO) as the TUN; bytes written to [tun] are what the core reads.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnServiceBuilder {
    @RealObject private lateinit var real: VpnService.Builder

    @Implementation fun addAddress(address: String, prefixLength: Int): VpnService.Builder = real
    @Implementation fun addRoute(address: String, prefixLength: Int): VpnService.Builder = real
    @Implementation fun addDnsServer(address: String): VpnService.Builder = real
    @Implementation fun addDisallowedApplication(packageName: String): VpnService.Builder {
        disallowed += packageName
        return real
    }

    @Implementation fun establish(): ParcelFileDescriptor {
        val fifo = File.createTempFile("tun", ".fifo").apply { delete() }
        ProcessBuilder("mkfifo", fifo.path).start().waitFor()
        tun = RandomAccessFile(fifo, "rw")
        val fd = File("/proc/self/fd").listFiles()!!.first {
            runCatching { Files.readSymbolicLink(it.toPath()).toString() == fifo.path }.getOrDefault(false)
        }.name.toInt()
        return object : ParcelFileDescriptor(ParcelFileDescriptor.createPipe()[0]) {
            override fun getFd() = fd
            override fun detachFd() = fd
        }
    }

    companion object {
        val disallowed = mutableListOf<String>()
        var tun: RandomAccessFile? = null
    }
}
