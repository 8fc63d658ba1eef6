// Stand-in for Play services' CredentialsClient (play-services-auth): no credentials are saved here, so
// there is no automatic sign-in to turn off.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CredentialsClient {
    CredentialsClient() {
    }

    public Task<Void> disableAutoSignIn() {
        return Tasks.forResult(null);
    }
}
