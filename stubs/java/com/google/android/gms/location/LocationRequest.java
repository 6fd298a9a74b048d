/*
 * Stand-in for com.google.android.gms.location.LocationRequest (Google Play services, not served
 * here). The app only declares fields of this type, so it has no members.
 */
package com.google.android.gms.location;

public final class LocationRequest {
}
