package com.brilano.android.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brilano.android.data.nodeapi.NodeRepository

/** Pro is bought on the node API's buy-Pro page: this opens it. */
class ProUpgradeGatewayImpl(
    private val appContext: Context,
    private val nodeRepository: NodeRepository,
) {
    suspend fun launchUpgrade(context: Context): Result<Unit> =
        nodeRepository.getBuyProUrl().mapCatching { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
}
