/*
 * Renders the parts of a node list entry in Compose: a circular country flag, a colored delay
 * label, and two display strings built from a NodeDto. CountryFlag checks the country code against
 * a regex and loads a bundled SVG through Coil. It falls back to a globe icon when the code is
 * unusable and when loading fails. NodeDelayBadge picks one of the three delay colors by
 * threshold. nodeLocationText and nodeTypeText join trimmed, non-blank fields with a middle dot
 * and read localized labels, so they must be called during composition.
 */
package com.brilano.android.ui.nodes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent

import com.brilano.android.R
import com.brilano.android.data.nodeapi.dto.NodeDto
import com.brilano.android.ui.FormattersKt.isoCountryCodeRegex

import java.util.Locale

/**
 * These fixed colors serve NodeDelayBadge's thresholds and, unlike the flag colors, do not follow
 * the theme.
 */
val DelayGreen = Color(0xFF2E7D32)

val DelayYellow = Color(0xFFF9A825)

val DelayRed = Color(0xFFC62828)

@Composable
fun CountryFlag(
    countryCode: String?,
    modifier: Modifier = Modifier,
    size: Dp,
) {
    // Lowercasing with Locale.US keeps the asset name independent of the device locale, so " DE "
    // becomes "de", while null or a value the regex rejects gives null.
    val code = countryCode
        ?.trim()
        ?.takeIf { isoCountryCodeRegex.matches(it) }
        ?.lowercase(Locale.US)
    val background = MaterialTheme.colorScheme.surfaceVariant
    val fallbackTint = MaterialTheme.colorScheme.onSurfaceVariant

    // Without a usable code the globe icon fills the same clipped, tinted circle and the function
    // returns early, so no image request is made.
    if (code == null) {
        Box(
            modifier = modifier
                .size(size)
                .clip(CircleShape)
                .background(background),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Rounded.Public,
                contentDescription = null,
                modifier = Modifier.size(size * 0.6f),
                tint = fallbackTint,
            )
        }
        return
    }

    // Flags are bundled as SVG assets named by the lowercase ISO country code.
    SubcomposeAsyncImage(
        model = "file:///android_asset/flags/$code.svg",
        contentDescription = countryCode.orEmpty().trim().takeIf(String::isNotBlank),
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(background),
        contentScale = ContentScale.Crop,
    ) {
        // An error state, such as a missing asset for a code that passes the regex, shows the same
        // globe icon, and all other painter states draw the image content.
        if (painter.state is AsyncImagePainter.State.Error) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Rounded.Public,
                    contentDescription = null,
                    modifier = Modifier.size(size * 0.6f),
                    tint = fallbackTint,
                )
            }
        } else {
            SubcomposeAsyncImageContent()
        }
    }
}

@Composable
fun NodeDelayBadge(
    delayMs: Int?,
) {
    // A null delay draws nothing, not even the trailing spacer.
    if (delayMs == null) return
    Text(
        text = stringResource(R.string.nodes_delay_ms_format, delayMs),
        style = MaterialTheme.typography.labelMedium,
        color = when {
            // The bounds are exclusive: 1999 is green, 2000 and 2999 are yellow, and 3000 or more
            // is red.
            delayMs < 2_000 -> DelayGreen
            delayMs < 3_000 -> DelayYellow
            else -> DelayRed
        },
        fontWeight = FontWeight.Bold,
    )
    // The spacer trails the text so the badge keeps an 8 dp gap from whatever follows it.
    Spacer(Modifier.width(8.dp))
}

@Composable
fun nodeLocationText(node: NodeDto): String {
    // Whitespace-only country or city values count as missing.
    val normalizedCountry = node.country?.trim()?.takeIf(String::isNotBlank)
    val normalizedCity = node.city?.trim()?.takeIf(String::isNotBlank)
    val location = when {
        normalizedCountry != null && normalizedCity != null -> "$normalizedCountry · $normalizedCity"
        normalizedCountry != null -> normalizedCountry
        normalizedCity != null -> normalizedCity
        else -> null
    }
    val tierLabel = if (node.isProOnly) {
        stringResource(R.string.node_tier_pro)
    } else {
        stringResource(R.string.node_tier_standard)
    }
    // For example, country "Japan" with a blank city on a pro-only node gives "Japan · " plus the
    // pro tier label, and with neither field only the tier label is returned.
    return if (location == null) tierLabel else "$location · $tierLabel"
}

@Composable
fun nodeTypeText(node: NodeDto): String {
    // Prefixes are tested in order, so "vless-reality" maps to "VL" and any value starting with
    // "ss" gives "SS". An unknown type falls back to its first two characters uppercased, so
    // "wireguard" gives "WI".
    val protocol = node.nodeType.trim().lowercase(Locale.US).let { normalized ->
        when {
            normalized.startsWith("vmess") -> "VM"
            normalized.startsWith("vless") -> "VL"
            normalized.startsWith("trojan") -> "TR"
            normalized.startsWith("ss") || normalized.startsWith("shadowsocks") -> "SS"
            normalized.startsWith("hysteria") -> "HY"
            normalized.startsWith("anytls") -> "AN"
            normalized.startsWith("tuic") -> "TU"
            else -> normalized.take(2).uppercase(Locale.US)
        }
    }
    // A non-blank sponsor appends its localized sponsor label after the protocol tag.
    val normalizedSponsor = node.sponsor?.trim()?.takeIf(String::isNotBlank)
    return if (normalizedSponsor == null) {
        protocol
    } else {
        "$protocol · ${stringResource(R.string.node_sponsor_format, normalizedSponsor)}"
    }
}
