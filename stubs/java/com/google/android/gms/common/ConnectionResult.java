// Stand-in for Google Play services' ConnectionResult (com.google.android.gms:play-services-basement;
// the on-device Google Play services it reports on is on no host here): the SUCCESS code
// GooglePlayServicesUtil answers.
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
