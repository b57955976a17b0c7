// Stand-in for Google Cloud Messaging's client class (com.google.android.gms:play-services-gcm; it
// needs Google Play services on the device, which no host here has): ChatMainActivity only
// declares a field of this type, so the type is all there is.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
