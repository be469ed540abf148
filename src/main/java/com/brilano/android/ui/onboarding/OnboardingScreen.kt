package com.brilano.android.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilano.android.R
import com.brilano.android.ui.home.OnboardingErrorText

/**
 * The paste-key screen: the key field, its error, Continue ([onSubmit]) and Get a key ([onGetKey]).
 * Both buttons and the field are disabled while either request runs.
 */
@Composable
fun OnboardingScreen(
    uiState: OnboardingUiState,
    onKeyChanged: (String) -> Unit,
    onSubmit: () -> Unit,
    onGetKey: () -> Unit,
) {
    val busy = uiState.isLoading || uiState.isGettingAKey
    Scaffold { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
            OutlinedTextField(
                value = uiState.keyInput,
                onValueChange = onKeyChanged,
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                label = ComposableSingletonsOnboardingScreenKt.keyLabel,
                singleLine = true,
            )
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.error) {
                OnboardingErrorText(uiState)
            }
            Button(onClick = onSubmit, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
                OnboardingButtonContent(uiState, 0)(this)
            }
            OutlinedButton(onClick = onGetKey, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
                OnboardingButtonContent(uiState, 1)(this)
            }
        }
    }
}
