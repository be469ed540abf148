/*
 * Packs four remembered actions into one callable object, selected by kind. The private
 * constructor holds every field, and each public constructor fills only those its kind needs,
 * leaving the rest null; invoke dereferences them with !! for its branch. Kinds 0 to 2 do their
 * work in a coroutine on scope, while the locale branch updates its state synchronously and
 * launches only the snackbar.
 */
package com.brilano.android.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.brilano.android.AppContainer
import com.brilano.android.R
import com.brilano.android.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A remembered action: open the reset-traffic URL ([kind] 0), open the activate-account URL
 * ([kind] 1), start the Pro upgrade ([kind] 2), or clear the locale selection and announce the
 * restart notice ([kind] 3).
 */
class NavActionLambda private constructor(
    val kind: Int,
    private val scope: CoroutineScope,
    private val context: Context,
    private val container: AppContainer?,
    private val model: HomeViewModel?,
    private val activity: Activity?,
    private val onLocaleSelected: ((String?) -> Unit)?,
    private val showLocaleDialog: MutableState<Boolean>?,
    private val snackbarHostState: SnackbarHostState?,
) : () -> Unit {

    /**
     * The caller chooses kind; the home destination passes 0 for the reset URL and 1 for the
     * activate URL.
     */
    constructor(container: AppContainer, scope: CoroutineScope, model: HomeViewModel, context: Context, activity: Activity?, kind: Int) :
        this(kind, scope, context, container, model, activity, null, null, null)

    /**
     * Always kind 2, the Pro upgrade.
     */
    constructor(scope: CoroutineScope, container: AppContainer, activity: Activity?, context: Context, model: HomeViewModel) :
        this(2, scope, context, container, model, activity, null, null, null)

    constructor(
        onLocaleSelected: (String?) -> Unit,
        context: Context,
        scope: CoroutineScope,
        showLocaleDialog: MutableState<Boolean>,
        snackbarHostState: SnackbarHostState,
    ) : this(3, scope, context, null, null, null, onLocaleSelected, showLocaleDialog, snackbarHostState)

    override fun invoke() {
        when (kind) {
            0 -> {
                // The repository is read before launching, so the coroutine captures it and the
                // getter reference, not the container.
                val nodeRepository = container!!.nodeRepository
                scope.launch {
                    resolveAndOpenUrl(nodeRepository::getResetUrl, model!!, context, activity)
                }
            }

            1 -> {
                val nodeRepository = container!!.nodeRepository
                scope.launch {
                    resolveAndOpenUrl(nodeRepository::getActivateUrl, model!!, context, activity)
                }
            }

            2 -> scope.launch {
                confirmUpgrade(container!!, activity, context, model!!)
            }

            else -> {
                // The dialog flag is cleared and the locale callback gets null before the snackbar
                // shows, so the dialog closes at once.
                showLocaleDialog!!.value = false
                onLocaleSelected!!.invoke(null)
                val message = context.getString(R.string.settings_locale_restart_notice)
                val snackbar = snackbarHostState!!
                scope.launch { snackbar.showSnackbar(message) }
            }
        }
    }
}
