// Stand-in for the Facebook SDK's LoginButton (facebook-login): a button that logs in through the stand-in
// LoginManager with its read permissions, or logs out when a user is logged in.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private List<String> readPermissions = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FacebookSdk.sdkInitialize(context);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(v -> {
            // Logs out at once with no confirmation dialog, and the button text stays the same,
            // unlike the SDK's button, which asks first and switches to a log-out label.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            } else {
                LoginManager.getInstance().logInWithReadPermissions(activity(), readPermissions);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
