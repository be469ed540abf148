package com.brilano.android.core

import com.brilano.android.data.nodeapi.dto.MeResponse
import com.brilano.android.data.nodeapi.dto.NodeDto
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

/**
 * Builds the mihomo config for a connection: one proxy per node, the groups PROXY (select),
 * AUTO (url-test over the nodes) and FINAL (select: PROXY / DIRECT), and MATCH,FINAL.
 * [VpnConnectionManager] switches PROXY and FINAL live by these names.
 */
object MihomoConfigBuilder {

    fun build(nodes: List<NodeDto>, account: MeResponse, mode: ProxyMode, selectedNodeName: String?): String {
        val names = nodes.map { it.nodeName }
        // SMART starts on AUTO; the other modes on the selected node, when it is among the nodes.
        val current = selectedNodeName?.takeIf { mode != ProxyMode.SMART && it in names }
        val config = linkedMapOf(
            "mode" to "rule",
            "log-level" to "info",
            "proxies" to nodes.map { proxy(it, account) },
            "proxy-groups" to listOf(
                linkedMapOf("name" to "PROXY", "type" to "select", "proxies" to listOfNotNull(current) + "AUTO" + (names - current)),
                linkedMapOf(
                    "name" to "AUTO", "type" to "url-test", "proxies" to names,
                    "url" to "https://www.gstatic.com/generate_204", "interval" to 300,
                ),
                linkedMapOf(
                    "name" to "FINAL", "type" to "select",
                    "proxies" to if (mode == ProxyMode.GLOBAL) listOf("PROXY", "DIRECT") else listOf("DIRECT", "PROXY"),
                ),
            ),
            "rules" to listOf("MATCH,FINAL"),
        )
        return Yaml(DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK }).dump(config)
    }

    /** The account uuid is the node credential; the account's network setting fills what the node leaves out. */
    private fun proxy(node: NodeDto, account: MeResponse): Map<String, Any> {
        val setting = account.networkSetting
        val security = node.tls ?: setting?.security
        val tls = security == "tls" || security == "reality"
        val network = node.network ?: setting?.network
        return fields(
            "name" to node.nodeName,
            "type" to node.nodeType,
            "server" to node.connectAddress,
            "port" to (node.connectPort?.toIntOrNull() ?: node.nodePort),
            "udp" to true,
            "uuid" to account.uuid.takeIf { node.nodeType == "vmess" || node.nodeType == "vless" },
            "password" to account.uuid.takeIf { node.nodeType != "vmess" && node.nodeType != "vless" },
            "alterId" to node.alterId.takeIf { node.nodeType == "vmess" },
            "cipher" to if (node.nodeType == "vmess") node.encryption ?: "auto" else node.method,
            "tls" to tls.takeIf { it },
            "servername" to (node.sniHost ?: setting?.realitySettings?.serverNames?.firstOrNull()).takeIf { tls },
            "reality-opts" to fields("short-id" to setting?.realitySettings?.shortIds?.firstOrNull()).takeIf { security == "reality" },
            "network" to network.takeIf { it == "ws" || it == "grpc" },
            "ws-opts" to fields("path" to (setting?.path ?: "/"), "headers" to node.sniHost?.let { mapOf("Host" to it) })
                .takeIf { network == "ws" },
            "grpc-opts" to fields("grpc-service-name" to setting?.grpcSettings?.serviceName).takeIf { network == "grpc" },
        )
    }

    /** The pairs whose value is not null, in order. */
    private fun fields(vararg pairs: Pair<String, Any?>): Map<String, Any> =
        pairs.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(LinkedHashMap())
}
