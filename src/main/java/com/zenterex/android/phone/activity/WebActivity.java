/*
 * Hosts a WebFragment declared in the layout and shows the URL from the INTENT_URL extra, with
 * sharing turned on. On recreation it takes the fragment back from saved state instead of setting
 * the URL again. The home button closes the screen.
 */
package com.zenterex.android.phone.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.WebFragment;

public class WebActivity extends BaseActivity {
    public static final String INTENT_URL = "INTENT_URL";

    private WebFragment mWebFragment;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web);

        initialiseActionBar(mToolbar);

        // Only a fresh start reads the extra; a missing extra passes null to setURL.
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra(INTENT_URL);
            mWebFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_web_webview);
            mWebFragment.setShowShare(true);
            mWebFragment.setURL(url);
        } else {
            mWebFragment = (WebFragment) getSupportFragmentManager().getFragment(savedInstanceState, "webFragment");
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored here so onCreate can fetch the same fragment under "webFragment" after
        // recreation.
        getSupportFragmentManager().putFragment(outState, "webFragment", mWebFragment);
    }
}
