/*
 * Login screen that signs a user in through Google, Facebook or an email and password, and also
 * handles email-verification and listing deep links from the launching intent. Each sign-in path
 * ends in an unauthenticated API call whose AuthResult comes back to this activity's onResponse.
 * That handler either shows the verification fragment in the terms area or stores the auth data
 * and opens the account-type screen. onCreate wires the listeners and fires an API version check
 * that can block the screen with an update dialog. Focusing the email or password field animates a
 * top layout closed, and isHideLayoutCollapsed then makes outside touches drop focus and the
 * keyboard. isResolving is saved across recreation so onStart skips automatic Google login while
 * the Google sign-in screen is pending.
 */
package com.veltelix.turnkey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.APIVersion;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import com.veltelix.turnkeycore.Model.FacebookLoginRequest;
import com.veltelix.turnkeycore.Model.GoogleLoginRequest;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This is the class to login either through google, facebook, or through email and password.
 */
@SuppressWarnings("deprecation")
public class LoginSignupActivity extends AppCompatActivity implements View.OnClickListener,
                                                                             retrofit2.Callback<AuthResult> {
    private static final String TAG = "LoginSignupActivity";
    /**
     * Bundle key under which onSaveInstanceState stores isResolving and onCreate reads it back.
     */
    private static final String KEY_IS_RESOLVING = "is_resolving";
    /**
     * Request code for the Google sign-in intent; onActivityResult matches on it to pick the
     * Google branch, and any other code falls to the logging default.
     */
    private static final int RC_GOOGLE = 9001;

    /**
     * True from the moment the Google sign-in intent is launched until an account is read from its
     * result; while true, onStart does not send the last signed-in Google account to the server.
     */
    private boolean isResolving = false;

    /**
     * Built in onCreate with an ID token request for the web client id; onClick launches its
     * sign-in intent.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * Top area that shrinks to zero height while an input has focus; animateHideLayout changes its
     * height and visibility.
     */
    LinearLayout hideLayout;
    private TextView forgotPasswordView;
    /**
     * Set true only after the shrink animation ends and hideLayout is GONE, and false again after
     * the expand animation ends; dispatchTouchEvent clears focus only while it is true.
     */
    boolean isHideLayoutCollapsed = false;
    /**
     * Measured once by the global layout listener in onCreate; it is the start value of the shrink
     * and the end value of the expand. It stays 0 if an animation runs before the first layout
     * pass.
     */
    private int hideLayoutHeight;

    private TextInputEditText emailInput;
    private TextInputEditText passwordInput;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;

    /**
     * mainLoginLayout holds the sign-in form; termsLayout is the container that terms, privacy and
     * verification fragments replace, and ViewUtils.switchLayouts swaps between the two.
     */
    private LinearLayout mainLoginLayout, termsLayout;

    /**
     * Fed every activity result in onActivityResult and passes it on to the callback registered on
     * the Facebook login button.
     */
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;

    private FirebaseAnalytics analytics;

    /**
     * Listing id taken from a /listing/<id> deep link; empty means none, and only a non-empty
     * value is passed on after login.
     */
    private String listingId = "";

    /**
     * Registered on the Facebook login button in onCreate. Cancel and error only show a toast,
     * while success issues a Graph "me" request handled by FacebookLoginCallback.
     */
    private FacebookCallback<LoginResult> facebookLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public final void onCancel() {
            Toast.makeText(getApplicationContext(), "Failed to Login", Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onError(final FacebookException error) {
            Toast.makeText(getApplicationContext(), "Failed to Login", Toast.LENGTH_SHORT).show();
            Crashlytics.logException(error);
        }

        @Override
        public final void onSuccess(final LoginResult loginResult) {
            final AccessToken token = AccessToken.getCurrentAccessToken();
            // The current token serves both as the request's token and as a separate argument to
            // the callback object.
            final GraphRequest request =
                GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookLoginCallback(LoginSignupActivity.this, token));
            final Bundle parameters = new Bundle();
            // Asks the Graph API only for the id and name fields of the signed-in user.
            parameters.putString("fields", "id,name");
            request.setParameters(parameters);
            request.setVersion("2.12");
            // Runs off the main thread; the response goes to the FacebookLoginCallback instance.
            request.executeAsync();
        }
    };

    /**
     * When a Facebook token is refreshed, sends its user id, token string and expiry to the
     * server's Facebook login endpoint, and onResponse handles the AuthResult. A failed refresh is
     * only reported to Crashlytics.
     */
    AccessToken.AccessTokenRefreshCallback facebookTokenCallback = new AccessToken.AccessTokenRefreshCallback() {
        @Override
        public final void OnTokenRefreshed(final AccessToken newAccessToken) {
            final FacebookLoginRequest loginRequest =
                new FacebookLoginRequest(newAccessToken.getUserId(), newAccessToken.getToken(), newAccessToken.getExpires());
            ApiUtils.getUnauthed().facebookLogin(loginRequest).enqueue(LoginSignupActivity.this);
        }

        @Override
        public final void OnTokenRefreshFailed(final FacebookException error) {
            Crashlytics.logException(error);
        }
    };

    /**
     * Sets up Google, Facebook and email sign-in, the input fields and the terms and privacy links.
     * @param savedInstanceState the current saved instance state of the application.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.fragment_login);
        super.onCreate(savedInstanceState);

        // Restores the pending-Google-sign-in flag after recreation, so onStart does not start an
        // automatic login in the middle of that flow.
        if (savedInstanceState != null) {
            isResolving = savedInstanceState.getBoolean(KEY_IS_RESOLVING);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        // Asynchronous version check; versionCallback may show a blocking update dialog.
        ApiUtils.getUnauthed().getAPIVersion().enqueue(versionCallback);

        // The same instance is registered on the login button below and receives results in
        // onActivityResult.
        callbackManager = new CallbackManagerImpl();
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(final Profile oldProfile, final Profile newProfile) {
                Log.d("QUILL", String.valueOf(newProfile));
            }
        };

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(final AccessToken oldAccessToken, final AccessToken newAccessToken) {
                Log.d("QUILL", String.valueOf(newAccessToken));
            }
        };

        // Both trackers only log changes; they start here and are stopped in onStop.
        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        // Request an ID token for the web client id
        final GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(getString(R.string.default_web_client_id)).build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        findViewById(R.id.googleLoginButton).setOnClickListener(this);
        emailInput = (TextInputEditText) findViewById(R.id.emailField);
        passwordInput = (TextInputEditText) findViewById(R.id.passwordField);

        emailLayout = (TextInputLayout) findViewById(R.id.emailLayout);
        passwordLayout = (TextInputLayout) findViewById(R.id.passwordLayout);
        hideLayout = (LinearLayout) findViewById(R.id.hideLayout);

        // focusChangeListener is a field initializer, so it is already set when onCreate runs;
        // both fields share that one listener.
        emailInput.setOnFocusChangeListener(focusChangeListener);
        passwordInput.setOnFocusChangeListener(focusChangeListener);

        // measures the height while the view is still active to be used for the animation afterwards
        final View rootView = findViewById(R.id.rootView);
        final ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Records hideLayout's height from this layout pass. The listener then removes
                    // itself, so later passes, including those during the shrink animation, cannot
                    // overwrite the value.
                    hideLayoutHeight = hideLayout.getMeasuredHeight();
                    ViewTreeObserver viewTreeObserver1 = rootView.getViewTreeObserver();
                    // The observer is fetched again because the one obtained earlier may no longer
                    // be alive, and calling remove on a dead observer throws.
                    if (viewTreeObserver1.isAlive()) {
                      viewTreeObserver1.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        forgotPasswordView = (TextView) findViewById(R.id.forgot_password);

        forgotPasswordView.setOnClickListener(new SupportEmailClickListener(this));

        final LoginButton facebookLoginButton = (LoginButton) findViewById(R.id.facebookLoginButton);
        // Requests the public_profile and email read permissions when the user logs in with
        // Facebook.
        facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        // Results reach facebookLoginCallback only through callbackManager, which onActivityResult
        // feeds.
        facebookLoginButton.registerCallback(callbackManager, facebookLoginCallback);

        ((Button) findViewById(R.id.emailLoginButton)).setOnClickListener(this);

        final Intent intent = getIntent();
        if (intent.getDataString() != null) {
            // new URL throws MalformedURLException, an IOException, for a data string it cannot
            // parse; the catch then leaves listingId empty and sends no verify call.
            try {
                final String[] pathParts = new URL(intent.getDataString()).getPath().split("/");

                // Exactly four parts with "verify" at index 1 send the two following segments to
                // emailVerify; the result arrives in onResponse like any login.
                if (pathParts.length == 4 && pathParts[1].equals("verify")) {
                    ApiUtils.getUnauthed().emailVerify(pathParts[2], pathParts[3]).enqueue(this);
                }

                // A path like /listing/42 splits to ["", "listing", "42"], and the id is kept for
                // the intent started after login.
                if (pathParts.length >= 3 && pathParts[1].equals("listing")) {
                    listingId = pathParts[2];
                }

            }
            catch (final IOException ex) {
            }
        }

        final TextView privacyPolicyView = (TextView) findViewById(R.id.textViewPrivacyPolicy);
        mainLoginLayout = (LinearLayout) findViewById(R.id.mainLoginLayout);
        termsLayout = (LinearLayout) findViewById(R.id.layoutTerms);
        final SpannableString privacyPolicyText = new SpannableString("By logging in, you agree you have read and " +
                "accepted our Terms of Service and Privacy Policy.");
        // Opens the terms fragment in termsLayout and shows it in place of the login form.
        final ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                final Fragment termsFragment = new TermsOfServiceFragment();
                final FragmentManager fm = getFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                ft.replace(termsLayout.getId(), termsFragment, "Details");
                ft.commit();
                ViewUtils.switchLayouts(mainLoginLayout, termsLayout, LoginSignupActivity.this);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Same flow as the terms span, but opens the privacy fragment.
        final ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                final Fragment privacyFragment = new PrivacyFragment();
                final FragmentManager fm = getFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                ft.replace(termsLayout.getId(), privacyFragment, "Details");
                ft.commit();
                ViewUtils.switchLayouts(mainLoginLayout, termsLayout, LoginSignupActivity.this);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Offsets index into the sentence above: 56 is the "T" of "Terms of Service" and 77 the
        // "P" of "Privacy Policy", so changing the wording means recomputing both ranges.
        privacyPolicyText.setSpan(termsClickableSpan, 56, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicyText.setSpan(privacyClickableSpan, 77, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicyView.setText(privacyPolicyText);
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
        privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the highlight that would otherwise appear behind a tapped span.
        privacyPolicyView.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * While the top area is collapsed, a touch outside the email and password fields clears their focus
     * and hides the keyboard.
     * @param event the touch action that the user took on the screen.
     * @return the result of the default touch dispatch.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Get touch action and layout area
        if (isHideLayoutCollapsed) {
            // Only touch-down is checked, so moves and releases are not examined.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                final Rect outEmail = new Rect();
                emailInput.getGlobalVisibleRect(outEmail);

                final Rect outPassword = new Rect();
                passwordInput.getGlobalVisibleRect(outPassword);

                // Focus is cleared only when the touch lands outside both fields; a tap on either
                // field keeps the current focus.
                if (!outEmail.contains((int) event.getRawX(), (int) event.getRawY())
                        && !outPassword.contains((int) event.getRawX(), (int) event.getRawY())) {
                    // With both fields unfocused, a later call to animateHideLayout takes its
                    // expand branch.
                    emailInput.clearFocus();
                    passwordInput.clearFocus();
                    final InputMethodManager imm = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
                }
            }
        }

        // The event is always passed on, so the touched view still handles it.
        return super.dispatchTouchEvent(event);
    }

    /**
     * The listener for focus changes on the email and password inputs.
     */
    private View.OnFocusChangeListener focusChangeListener = new LoginFocusListener(this);

    /**
     * Shrinks the top layout to zero height while an input has focus, and expands it again
     * once neither input has focus.
     */
    final void animateHideLayout() {
        // Shrinks only if a field has focus and the layout is expanded, and expands only if
        // neither field has focus and it is collapsed. In any other state the call does nothing.
        if ((passwordInput.hasFocus() || emailInput.hasFocus())
                && !isHideLayoutCollapsed) {
            //set the hiddenview Height to zero
            final ValueAnimator shrinkAnim = ValueAnimator.ofInt(hideLayoutHeight, 0);
            shrinkAnim.addUpdateListener(new ShrinkHeightListener(this, shrinkAnim));
            // Both directions run for 500 ms.
            shrinkAnim.setDuration(500);
            shrinkAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    // GONE after reaching 0 takes the layout out of layout passes; the collapsed
                    // flag is set only at this point.
                    hideLayout.setVisibility(View.GONE);
                    isHideLayoutCollapsed = true;
                    // Re-checks focus after the animation: if the user left both fields during the
                    // shrink, this starts the expand at once.
                    animateHideLayout();
                }
            });
            shrinkAnim.start();
        } else if (!passwordInput.hasFocus() && !emailInput.hasFocus()
                && isHideLayoutCollapsed) {
            // Made visible before expanding from 0 so the growing height can be seen.
            hideLayout.setVisibility(View.VISIBLE);
            final ValueAnimator expandAnim = ValueAnimator.ofInt(0, hideLayoutHeight);
            expandAnim.addUpdateListener(new ExpandHeightListener(this, expandAnim));
            expandAnim.setDuration(500);
            expandAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    //change the hiddenHeight height to wraps content again
                    final ViewGroup.LayoutParams layoutParams = hideLayout.getLayoutParams();
                    // Back to WRAP_CONTENT so the layout follows its content instead of the fixed
                    // height the animation left.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    hideLayout.setLayoutParams(layoutParams);
                    isHideLayoutCollapsed = false;
                    // Re-checks as after the shrink: a field focused during the expand starts a
                    // new shrink.
                    animateHideLayout();
                }
            });
            expandAnim.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while a Google sign-in intent is pending. Otherwise a cached Google account
        // sends its ID token to googleLogin on every start, and onResponse handles the reply.
        if (!isResolving) {
            // a previously signed-in account logs in right away
            final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account != null) {
                final GoogleLoginRequest googleLoginRequest = new GoogleLoginRequest(account.getIdToken());
                ApiUtils.getUnauthed().googleLogin(googleLoginRequest).enqueue(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle out) {
        super.onSaveInstanceState(out);
        // Stores the flag so that a recreation during Google sign-in keeps onStart from logging in
        // automatically.
        out.putBoolean(KEY_IS_RESOLVING, isResolving);
    }

    /**
     * Shared result handler for every auth call started here: email login, Google login, Facebook
     * token login and email verification.
     */
    @Override
    public void onResponse(final Call<AuthResult> call, final Response<AuthResult> response) {
        // Success needs a body with a non-null authresult, and anything else goes to the error
        // branch. Authresult values other than "verify" and "login" take no action.
        if (response.isSuccessful() && response.body() != null && response.body().getAuthresult() != null) {
            final AuthResult authResult = response.body();

            if (authResult != null) {
                if (authResult.getAuthresult().equals("verify")) {

                        // Seconds since the epoch by integer division: 12_345_678 ms gives 12345.
                        final Long tsLong = System.currentTimeMillis() / 1000;
                        // item_id is always logged as 0.
                        final Long item_id = 0L;

                        final FirebaseAnalytics analytics = this.analytics;
                        final Bundle singup_params = new Bundle();
                        singup_params.putString("start_date", Long.toString(tsLong));
                        singup_params.putString("item_id", Long.toString(item_id));

                        // Logs a Firebase "sign_up" event.
                        analytics.logEvent("sign_up", singup_params);

                    // The verification fragment gets the email and password currently in the input
                    // fields, not values from the response.
                    final Fragment verifyFragment = new VerifyFragment();
                    final Bundle args = new Bundle();
                    args.putString("email", emailInput.getText().toString());
                    args.putString("password", passwordInput.getText().toString());
                    verifyFragment.setArguments(args);
                    final FragmentManager fm = getFragmentManager();
                    final FragmentTransaction ft = fm.beginTransaction();
                    // Replaces the content of termsLayout, the same container the terms and
                    // privacy links use, and shows it instead of the login form.
                    ft.replace(termsLayout.getId(), verifyFragment, "Details");
                    ft.commit();
                    ViewUtils.switchLayouts(mainLoginLayout, termsLayout, this);
                } else if (authResult.getAuthresult().equals("login")) {

                        final Long tsLong = System.currentTimeMillis() / 1000;
                        final Long item_id = 0L;
                        final FirebaseAnalytics analytics = this.analytics;
                        final Bundle login_params = new Bundle();
                        login_params.putString("start_date", Long.toString(tsLong));
                        login_params.putString("item_id", Long.toString(item_id));

                        // Logs a Firebase "login" event with the same parameter shape as sign-up.
                        analytics.logEvent("login", login_params);

                    // Hands the auth result, wrapped in AuthData, to ApiUtils before the next
                    // screen starts.
                    ApiUtils.createAuthorized(this, new AuthData(authResult));
                    final Intent intent = new Intent(this, ActivitySelectAccountType.class);
                    // NO_HISTORY keeps the started activity out of the back stack once the user
                    // leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // The listingID extra is added only when a listing deep link was opened.
                    if (!listingId.equals("")) {
                        intent.putExtra("listingID", listingId);
                    }
                    startActivity(intent);
                }
            }
        } else {
            // The error body text is shown as-is. Reading it can throw IOException, which is
            // logged instead.
            if (response.errorBody() != null) {
                try {
                    Toast.makeText(this, "Error: " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            } else {
                // Without an error body, the body's message is shown if there is a body; a
                // successful response with a null authresult ends up here.
                if (response.body() != null) {
                    Toast.makeText(this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Unknown Authentication Failure", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onFailure(final Call<AuthResult> call, final Throwable t) {
        // Network or conversion failure: logs the call and the error, then shows a generic toast.
        Log.e(TAG, call.toString());
        Log.e(TAG, t.toString());
        Toast.makeText(this.getApplication(), "Auth Result Failure", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Exit runs FinishActivityListener, while Cancel has no
        // listener and only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Exit", new FinishActivityListener(this))
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.googleLoginButton:
                // Set before launching because onStart runs again when the sign-in screen returns,
                // and it must skip the cached-account login.
                isResolving = true;
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_GOOGLE);
                break;
            case R.id.emailLoginButton:
                boolean errorState = false;
                // An empty field, or one that Patterns.EMAIL_ADDRESS rejects, shows the error and
                // attaches a watcher that clears it on the next edit.
                if (TextUtils.isEmpty(emailInput.getText())
                        || !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()).matches()) {
                    emailLayout.setError("Invalid email address");
                    emailInput.addTextChangedListener(emailTextWatcher);
                    errorState = true;
                }
                // Fewer than six characters fails: "abc12" (5) shows the error, while "abc123" (6)
                // passes. Both fields are checked before returning, so both errors can show at
                // once.
                if (TextUtils.isEmpty(passwordInput.getText())
                        || passwordInput.getText().length() < 6) {
                    passwordLayout.setError("Password must be at least six characters");
                    passwordInput.addTextChangedListener(passwordTextWatcher);
                    errorState = true;
                }
                if (errorState) {
                    return;
                }
                final EmailLoginRequest emailLoginRequest =
                        new EmailLoginRequest(emailInput.getText().toString(), passwordInput.getText().toString());

                // The reply is handled by onResponse or onFailure of this activity.
                ApiUtils.getUnauthed().emailLogin(emailLoginRequest).enqueue(LoginSignupActivity.this);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every result goes to callbackManager first so a Facebook login result reaches
        // facebookLoginCallback; only then is the request code matched.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RC_GOOGLE:
                Log.d(TAG, "RC_GOOGLE");
                Log.d(TAG, String.valueOf(resultCode));
                // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
                final Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in did not produce an account; the
                    // catch only logs, and isResolving is cleared only on the success path.
                    final GoogleSignInAccount account = task.getResult(ApiException.class);
                    // An ID token is present because the sign-in options request one for the web
                    // client id.
                    final GoogleLoginRequest googleLoginRequest = new GoogleLoginRequest(account.getIdToken());
                    ApiUtils.getUnauthed().googleLogin(googleLoginRequest).enqueue(LoginSignupActivity.this);

                    isResolving = false;

                } catch (final ApiException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                    Crashlytics.logException(e);
                }
                break;
            default:
                // Any other request code is only logged, locally and to Crashlytics.
                Log.d(TAG, "default case onActivityResult, requestCode "+requestCode+", resultCode "+resultCode);
                Crashlytics.log("default case onActivityResult, requestCode "+requestCode+", resultCode "+resultCode);
        }
    }

    /**
     * Compares the server's required API version with AppVersion.apiVersion. On a mismatch it
     * shows a non-cancelable dialog whose only button runs UpdateClickListener, so back or an
     * outside tap cannot dismiss it.
     */
    private final retrofit2.Callback<APIVersion> versionCallback = new retrofit2.Callback<APIVersion>() {
        @Override
        public void onResponse(final Call<APIVersion> call, final Response<APIVersion> response) {
            if (response.isSuccessful() && response != null
                    && !response.body().matchesRequireVersion(AppVersion.apiVersion)) {
                final AlertDialog alertDialog = new AlertDialog.Builder(LoginSignupActivity.this)
                        .setTitle("App Needs to Update")
                        .setCancelable(false)
                        .setMessage("Your version of the application is out of " +
                                "date. Please update your application to " +
                                "ensure you have all the newest features.")
                        .setPositiveButton("Update", new UpdateClickListener(LoginSignupActivity.this)).create();
                alertDialog.show();
            }
        }

        @Override
        public void onFailure(final Call<APIVersion> call, final Throwable t) {
            // A failed version check is only reported; the login screen stays usable.
            Crashlytics.logException(t);
        }
    };

    /**
     * The TextWatcher listener associated with email, to remove the layout error once typing.
     */
    private TextWatcher emailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Clears the message and hides the error area, then removes itself so it runs once per
            // failed check; onClick adds it again on the next failure.
            emailLayout.setError(null);
            emailLayout.setErrorEnabled(false);
            emailInput.removeTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    };

    /**
     * The TextWatcher listener associated with the password, to remove the layout error once typing.
     */
    private TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Same one-shot clearing as the email watcher, for the password error.
            passwordLayout.setError(null);
            passwordLayout.setErrorEnabled(false);
            passwordInput.removeTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    };
}
