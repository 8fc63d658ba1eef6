// Stand-in for the Facebook SDK's CallbackManagerImpl (facebook-core). The stand-in login answers at once
// (see login.LoginManager), never through an activity result, so no result is ever this manager's.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
