/*
 * An empty holder type. TrafficDatabase exposes one shared instance of it as Companion.
 */
package com.brilano.android.data.local.db;

public final class TrafficDatabaseCompanion {
}
