/*
 * Login screen with two swappable forms: username-and-password sign-in and a forgot-password
 * request. Submitting either form validates the input, starts AuthProxyIntentService, hides the
 * keyboard and both forms, and shows a spinner. The outcome comes back as a local broadcast to
 * LoginCompleteReceiver, which is registered in onResume and removed in onPause, and which either
 * restores the right form or leaves the screen. Started with the LOG_OUT extra, the screen first
 * wipes stored credentials, broadcasts ACTION_LOG_OUT and opens the main screen. Started with the
 * video detail login action, it returns RESULT_OK or RESULT_CANCELED to its caller instead of
 * opening the main screen.
 */
package com.zenterex.android.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.service.AuthProxyIntentService;
import com.zenterex.android.phone.utils.SettingsUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import net.hockeyapp.android.Tracking;

public class ConnectActivity extends BaseActivity {

    /**
     * Bundle key holding View.VISIBLE when the login form should be shown on restore and View.GONE
     * when the forgot-password form should be shown.
     */
    public static final String LOGIN_SCREEN_STATE = "LOGIN_SCREEN_STATE";

    @BindView(R.id.activity_connect_layout_login)
    LinearLayout mLoginLayout;
    @BindView(R.id.activity_connect_username)
    EditText mUsername;
    @BindView(R.id.activity_connect_password)
    EditText mPassword;
    @BindView(R.id.activity_connect_login)
    Button mLogin;
    @BindView(R.id.activity_connect_progress_bar_loading)
    CircularProgressBar mProgressBar;
    @BindView(R.id.activity_connect_forgot_password)
    TextView mForgotPasswordEmail;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.activity_connect_layout_forgot_password)
    LinearLayout mForgotPasswordLayout;
    @BindView(R.id.activity_connect_forgot_username)
    EditText mForgotPasswordEditText;
    @BindView(R.id.activity_connect_submit)
    Button mSubmit;
    @BindView(R.id.activity_connect_login_screen)
    TextView mLoginScreen;

    /**
     * Action sent through LocalBroadcastManager after a logout has cleared the stored account
     * data.
     */
    public final static String ACTION_LOG_OUT = "ACTION_LOG_OUT";
    /**
     * True when the starting intent has the LOG_OUT extra; a missing extra counts as false.
     */
    boolean mLogUserOut;

    /**
     * When true, a successful login or a back press ends this activity with a result for the
     * caller instead of opening MainActivity.
     */
    boolean mFinishActivity = false;

    /**
     * The same receiver instance must be passed to both register and unregister, which happen on
     * each resume and pause.
     */
    LoginCompleteReceiver mLoginCompleteReceiver = new LoginCompleteReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);

        initialiseActionBar(mToolbar);

        mLogUserOut = getIntent().getBooleanExtra("LOG_OUT", false);

        // Opened from a video detail login: finish with a result instead of going to the main screen
        if ("com.zenterex.android.phone.ACTION_VIDEO_DETAIL_LOGIN".equals(getIntent().getAction())) {
            mFinishActivity = true;
        }

        // All account values are cleared before the broadcast goes out, so listeners already see
        // the logged-out state. CLEAR_TOP brings an existing MainActivity forward and removes the
        // activities above it. The rest of onCreate still runs after this.
        if(mLogUserOut){
            Toast.makeText(this, "Successfully logged out", Toast.LENGTH_SHORT).show();
            SettingsUtils.setAccountFirstLogin(this, true); // Reset first login variable on log out
            SettingsUtils.setAccountsConnectSessionId(this, null);
            SettingsUtils.setUsername(this, null);
            SettingsUtils.setPassword(this, null);
            SettingsUtils.setConnectBase36Id(this, null);
            SettingsUtils.setAccountsConnectId(this, null);
            sendBroadcast();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        if(savedInstanceState != null){
            // getInt returns 0 for a missing key, and View.VISIBLE is 0, so a bundle without the
            // key restores the login form.
            int loginState = savedInstanceState.getInt(LOGIN_SCREEN_STATE);
            if(loginState == View.VISIBLE){
                mLoginLayout.setVisibility(View.VISIBLE);
                mForgotPasswordLayout.setVisibility(View.GONE);
            }else{
                mLoginLayout.setVisibility(View.GONE);
                mForgotPasswordLayout.setVisibility(View.VISIBLE);
            }
        }

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && short-circuits, so an empty username shows only its own error and the
                // password is not checked.
                if(validateUsername() && validatePassword()) {
                    WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    String ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
                    String username = mUsername.getText().toString().trim();
                    // The password is sent untrimmed; trimming is used only to reject a blank
                    // password.
                    String password = mPassword.getText().toString();
                    startLoginProcess(username, password, ipAddress, "86400");
                }
            }
        });

        mForgotPasswordEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginLayout.setVisibility(View.GONE);
                mForgotPasswordLayout.setVisibility(View.VISIBLE);
            }
        });

        mLoginScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginLayout.setVisibility(View.VISIBLE);
                mForgotPasswordLayout.setVisibility(View.GONE);

            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateForgotPasswordUsername()) {
                    String username = mForgotPasswordEditText.getText().toString().trim();
                    startForgotPasswordProcess(username);
                }
            }
        });

    }

    private void sendBroadcast(){

        Intent broadcastIntent = new Intent(ACTION_LOG_OUT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    private void startLoginProcess(String username, String password, String clientIp, String sessionLength) {
        AuthProxyIntentService.StartAuthProxyIntentService(this, username, password, clientIp, sessionLength);


        // The focused view supplies the window token needed to close the soft keyboard; with
        // nothing focused, the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Both forms stay hidden until the receiver gets a result and shows one of them again.
        mLoginLayout.setVisibility(View.GONE);
        mForgotPasswordLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void startForgotPasswordProcess(String username) {
        AuthProxyIntentService.StartForgotPasswordIntentService(this, username);


        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        mLoginLayout.setVisibility(View.GONE);
        mForgotPasswordLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the forgot-password form decides the value: if it is visible, GONE is saved,
        // otherwise VISIBLE. So a rotation during a request, when both forms are hidden, comes
        // back on the login form.
        outState.putInt(LOGIN_SCREEN_STATE, mForgotPasswordLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private boolean validatePassword() {
        // A password made only of spaces counts as empty here.
        if(mPassword.getText().toString().trim().isEmpty()){
            displaySnackbar(getString(R.string.error_enter_valid_password), true);
            mPassword.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    private boolean validateUsername() {
        if(mUsername.getText().toString().trim().isEmpty()){
            displaySnackbar(getString(R.string.error_enter_valid_username), true);
            mUsername.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    private boolean validateForgotPasswordUsername() {
        // Checking the trimmed text rejects blank input, as the other two checks do.
        if(TextUtils.isEmpty(mForgotPasswordEditText.getText().toString().trim())){
            displaySnackbar(getString(R.string.error_enter_valid_email), true);
            mForgotPasswordEditText.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The cancellation is reported to the caller only in the video detail login flow.
        if(mFinishActivity) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();

        // Because the receiver is unregistered here, results broadcast while the screen is paused
        // do not reach it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginCompleteReceiver);
    }

    @Override
    protected void onResume() {
        Tracking.startUsage(this);
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        // The receiver handles only these five actions, so intent.getAction() in onReceive is
        // never null.
        intentFilter.addAction("com.zenterex.android.phone.LOGIN_SUCCESS");
        intentFilter.addAction("com.zenterex.android.phone.LOGIN_FAIL");
        intentFilter.addAction("com.zenterex.android.phone.FORGOT_PASSWORD_SUCCESS");
        intentFilter.addAction("com.zenterex.android.phone.FORGOT_PASSWORD_FAILURE");
        intentFilter.addAction("com.zenterex.android.phone.NO_NETWORK");

        // Local broadcast intent filter for the login and forgot password results
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginCompleteReceiver, intentFilter);

    }


    private class LoginCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("BROADCAST", "Broadcast received");
            switch (intent.getAction()) {
                case "com.zenterex.android.phone.LOGIN_SUCCESS":

                    mProgressBar.setVisibility(View.GONE);
                    mProgressBar.progressiveStop();
                    // The credentials are read from the fields when the result arrives, not from
                    // the values that were sent; they are the same unless the fields changed in
                    // between.
                    SettingsUtils.setUsername(context, mUsername.getText().toString().trim());
                    SettingsUtils.setPassword(context, mPassword.getText().toString());

                    // Video detail flow: report success and return to the caller.
                    if (mFinishActivity) {
                        ConnectActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        SettingsUtils.setAccountFirstLogin(ConnectActivity.this, true);
                        Toast.makeText(ConnectActivity.this, "Successful login", Toast.LENGTH_SHORT).show();
                        Intent detailIntent = new Intent(ConnectActivity.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TOP starts MainActivity, or brings an existing one
                        // forward and removes the activities above it.
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(detailIntent);
                    }
                    break;

                case "com.zenterex.android.phone.LOGIN_FAIL":
                    String message = intent.getStringExtra("AUTH_PROXY_ERROR_MESSAGE");
                    // A missing or empty error message falls back to the generic unexpected-error
                    // text.
                    if(TextUtils.isEmpty(message)){
                        message = ConnectActivity.this.getString(R.string.label_unexpected_error);
                    }
                    displayLongSnackbar(message, true);

                    // A failed login returns to the login form with the spinner stopped.
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mProgressBar.progressiveStop();
                    mForgotPasswordLayout.setVisibility(View.GONE);
                    break;

                case "com.zenterex.android.phone.FORGOT_PASSWORD_SUCCESS":
                    displayLongSnackbar("Success", false);
                    mProgressBar.setVisibility(View.GONE);
                    mProgressBar.progressiveStop();
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mForgotPasswordLayout.setVisibility(View.GONE);
                    break;

                case "com.zenterex.android.phone.FORGOT_PASSWORD_FAILURE":
                    String failMessage = intent.getStringExtra("AUTH_PROXY_ERROR_MESSAGE");
                    // The message is shown as received, and the forgot-password form comes back so
                    // the user can try again.
                    displayLongSnackbar(failMessage, true);
                    mProgressBar.setVisibility(View.GONE);
                    mProgressBar.progressiveStop();
                    mLoginLayout.setVisibility(View.GONE);
                    mForgotPasswordLayout.setVisibility(View.VISIBLE);
                    break;

                case "com.zenterex.android.phone.NO_NETWORK":
                    // A network failure always returns to the login form, even when the request
                    // came from the forgot-password form.
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mProgressBar.progressiveStop();
                    mForgotPasswordLayout.setVisibility(View.GONE);
                    displaySnackbar(getString(R.string.label_no_network_connection), true);
                    break;
            }
        }
    }
}
