package com.brilano.android.ui.home

import com.brilano.android.data.apps.InstalledAppInfo
import com.brilano.android.ui.settings.ExcludedAppsUiState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function5

/**
 * One class serves two combine transforms picked by classId: 0 builds HomeExtras, and any other
 * value builds ExcludedAppsUiState. The same generic fields hold different types in each branch.
 */
internal class ExtrasLambda(arity: Int, completion: Continuation<*>?, private val classId: Int) : SuspendLambda(arity, completion as Continuation<Any?>?), Function5<Any?, Any?, Any?, Any?, Any?, Any?> {

    var flag: Boolean = false
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        return when (classId) {
            0 ->  {
                // Each call builds a fresh instance with the same classId, so separate
                // combinations never share these fields. p5 is the caller's continuation.
                val ret = ExtrasLambda(5, p5 as Continuation<Any?>, 0)
                ret.flag = p1 as Boolean
                ret.first = p2 as Int?
                ret.second = p3 as Int?
                ret.third = p4 as Map<String, Int?>
                ret.invokeSuspend(Unit)
            }
            else ->  {
                val ret = ExtrasLambda(5, p5 as Continuation<Any?>, 1)
                ret.first = p1 as List<InstalledAppInfo>
                ret.flag = p2 as Boolean
                ret.second = p3 as String
                ret.third = p4 as Set<String>
                ret.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (classId) {
            0 ->  {
                return HomeExtras(flag, first as Int?, second as Int?, third as Map<String, Int?>)
            }
            else ->  {
                var filteredApps = first as List<InstalledAppInfo>
                val showSystemApps = flag
                val appSearchQuery = second as String
                val excludedPackages = third as Set<String>
                // A blank query, whether empty or whitespace only, keeps the whole list. Otherwise
                // an app matches on a case-insensitive substring of its label or package name,
                // e.g. "net" matches the label "Network Tools".
                if (appSearchQuery.isNotBlank()) {
                    filteredApps = filteredApps.filter {
                        it.label.contains(appSearchQuery, ignoreCase = true) ||
                            it.packageName.contains(appSearchQuery, ignoreCase = true)
                    }
                }
                // showSystemApps is passed through as given, and this branch never filters system
                // apps itself.
                ExcludedAppsUiState(
                    showSystemApps = showSystemApps,
                    visibleApps = filteredApps,
                    excludedPackages = excludedPackages,
                    searchQuery = appSearchQuery,
                )
            }
        }
    }
}
