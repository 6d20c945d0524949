// Stand-in for Google Play services' app indexing: only the API token that
// GoogleApiClient.Builder.addApi is handed.
package com.google.android.gms.appindexing;

public final class AppIndex {
    public static final Object API = new Object();
}
