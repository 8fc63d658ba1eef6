// Stand-in for Play services' CredentialsOptions (play-services-auth).
package com.google.android.gms.auth.api.credentials;

public final class CredentialsOptions {
    private CredentialsOptions() {
    }

    public static final class Builder {
        /**
         * Gives options with nothing set, since this Builder has none of the library's settings.
         */
        public CredentialsOptions build() {
            return new CredentialsOptions();
        }
    }
}
