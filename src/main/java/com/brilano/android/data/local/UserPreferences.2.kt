package com.brilano.android.data.local

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// DataStore<Preferences> singleton delimitado a este archivo, con su propio scope de E/S.
private val Context.dataStore by preferencesDataStore(
    name = "user_prefs",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
)
