/*
 * Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services, not served
 * here). The app only declares fields of this type, so it has no members.
 */
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {
}
