package com.brilano.android.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brilano.android.data.nodeapi.NodeApiException.MalformedResponse
import com.brilano.android.ui.home.HomeViewModel

/**
 * Resolves a URL with [resolve], then opens it in an external app; failures are reported to
 * [homeViewModel].
 */
suspend fun resolveAndOpenUrl(resolve: suspend () -> Result<String>, homeViewModel: HomeViewModel, context: Context, activity: Activity?) {
    val result = resolve()
    result.onSuccess {
        val uri = Uri.parse(it)
        val scheme = uri.scheme
        // Only a real http(s) URL is ever handed to an external app.
        val opened = if (scheme != null && (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true))) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A throwing startActivity, for example when no app handles the URL, counts as not
            // opened.
            runCatching { context.startActivity(intent) }.isSuccess
        } else {
            false
        }
        if (!opened) {
            // A non-http(s) URL and a failed launch are both reported as a MalformedResponse
            // "invalid_url".
            homeViewModel.reportActionError(MalformedResponse("invalid_url"))
        }
    }
    // Resolution failures are reported unchanged; onSuccess does not run for them.
    result.exceptionOrNull()?.let { homeViewModel.reportActionError(it) }
}
