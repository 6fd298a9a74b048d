/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResult (Google Play services, not
 * served here). The app only names this type, so it has no members.
 */
package com.google.android.gms.location;

public final class LocationSettingsResult {
}
