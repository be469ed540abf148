package com.brilano.android.data.nodeapi

import android.content.Context

class NodeAutoRefreshScheduler(private val context: Context) {

    /**
     * Empty, but it still allows companion extensions to be called on the class name.
     */
    companion object
}
