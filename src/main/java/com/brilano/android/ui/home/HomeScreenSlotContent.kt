/*
 * Renders small fixed home-screen pieces (info, settings and smart-mode icons, the Pro badge, the
 * upgrade label and the disclosure list), chosen in Content by an integer classId. The same class
 * also serves as a no-argument callback that writes a Boolean MutableState. The companion holds
 * one shared instance per visual, which the ComposableSingletons objects wrap in lambdas. The
 * secondary constructor builds the callback form, with classId -1, and its variant decides the
 * value written.
 */
package com.brilano.android.ui.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brilano.android.R

/**
 * Shared bodies of the home-screen and disclosure-dialog composable singletons,
 * selected by [classId].
 */
internal class HomeScreenSlotContent(
    private val classId: Int,
    val expand: MutableState<Boolean>? = null,
    // selects whether the state is set to true or false
    val variant: Int = 0
) : Function0<Unit> {

    /**
     * Lambda group used by com.brilano.android.ui.home.HomeScreenKt: a `() -> Unit` that sets
     * [expand] to true or false by [variant].
     */
    constructor(expand: MutableState<Boolean>, variant: Int) : this(-1, expand, variant)

    /**
     * Lets an instance be passed wherever a () -> Unit click handler is expected; instances from
     * the primary constructor have no state, so calling them does nothing.
     */
    override fun invoke() {
        // Only the state-setter form has a state to set.
        val expand = expand ?: return
        when (variant) {
            // For example, variant 3 writes false, while variant 1, 7 or 9 writes true; any value
            // not listed on this line ends up writing true.
            0, 2, 3, 5, 6, 10, 11, 12, 13 -> expand.value = false
            7, 8 -> {
                expand.value = true
            }
            else -> expand.value = true
        }
    }

    /**
     * Emits one element per call, chosen by classId; the strings come from resources, so they
     * follow the current configuration's locale.
     */
    @Composable
    fun Content() {
        // Any classId outside 0–4 falls to the else branch, so UPGRADE_PRO_LABEL renders the
        // upgrade button.
        when (this.classId) {
            0 -> {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = stringResource(R.string.action_disclosure),
                )
            }

            // The padding insets the whole scrolling list, 20 dp at the sides and 8 dp at top and
            // bottom.
            1 -> {
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                ) {
                    // The list rows come from disclosureItems, called inside the LazyColumn
                    // content block.
                    disclosureItems()
                }
            }

            2 -> {
                Icon(
                    imageVector = Icons.Filled.Settings,
                    contentDescription = stringResource(R.string.action_settings),
                )
            }

            // Draws only white bold text with padding; any badge background comes from whatever
            // places this content.
            3 -> {
                Text(
                    text = stringResource(R.string.pro_badge),
                    color = Color.White,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Bold,
                )
            }

            // Decorative icon: it has no content description and is tinted with the theme's
            // primary colour.
            4 -> {
                Icon(
                    imageVector = Icons.Filled.AutoAwesome,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
            }

            else -> {
                // Lays out a 14 dp white icon, a 4 dp gap and white label text, centred vertically
                // in one padded row.
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.WorkspacePremium,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.home_upgrade_pro_button),
                        color = Color.White,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }

    /**
     * One instance per classId, named by what its [Content] shows.
     */
    companion object {
        /**
         * Each classId from 0 to 5 appears once here; these instances carry no state, so invoke on
         * them returns at once.
         */
        val DISCLOSURE_LIST = HomeScreenSlotContent(1)
        val INFO_ICON = HomeScreenSlotContent(0)
        val SETTINGS_ICON = HomeScreenSlotContent(2)
        val PRO_BADGE_TEXT = HomeScreenSlotContent(3)
        val SMART_MODE_ICON = HomeScreenSlotContent(4)
        val UPGRADE_PRO_LABEL = HomeScreenSlotContent(5)
    }
}
