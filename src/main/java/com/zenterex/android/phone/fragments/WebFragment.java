/*
 * Hosts a single WebView built in code and keeps the activity in step with it. Page titles go to
 * the action bar and load progress goes to the activity. Each page start or title change rebuilds
 * the options menu, so refresh, back and forward match the WebView history. Callers feed content
 * through setURL or setHtml, before or after the view exists. Because the instance is retained,
 * fields survive configuration changes while the WebView is rebuilt each time.
 */
package com.zenterex.android.phone.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenterex.android.phone.R;

public class WebFragment extends Fragment {

    /**
     * Last URL set by a caller or started by the WebView. onViewCreated loads it again.
     */
    private String mUrl;
    /**
     * HTML passed to setHtml. While it is non-null, the refresh item is hidden.
     */
    private String mBody;
    private boolean mShowShare;
    private WebView mWebview;
    /**
     * When false, the action bar title is left alone on page start and title events.
     */
    private boolean mSetTitle = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Retaining the instance lets mUrl outlive a configuration change, so the recreated
        // WebView can reopen the page.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebview = new WebView(getActivity());
        mWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (view == null || getActivity() == null) {
                    return;
                }

                // Activities and WebViews measure progress with different
                // scales. The progress meter will automatically
                // disappear when we reach 100%
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.setProgress(progress * 100);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title == null || view == null || getActivity() == null) {
                    return;
                }

                if (mSetTitle) {
                    // The cast assumes the host is an AppCompatActivity. Any other host throws
                    // ClassCastException here.
                    ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setTitle(title);
                    }
                }

                // Rebuilds the menu so back and forward visibility reflects the new history entry.
                getActivity().supportInvalidateOptionsMenu();
                super.onReceivedTitle(view, title);
            }


        });
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || view == null || getActivity() == null) {
                    return false;
                }
                // Loading the link in this same view and returning true keeps navigation inside
                // the fragment instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (view == null || getActivity() == null) {
                    return;
                }

                if (mSetTitle) {
                    ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                    if (supportActionBar != null) {
                        // The title stays blank until onReceivedTitle supplies the new page's
                        // title.
                        supportActionBar.setTitle("");
                    }
                }

                // Tracks the page actually being loaded, including clicked links and redirects, so
                // a recreated view reopens it.
                mUrl = url;

                getActivity().supportInvalidateOptionsMenu();
                super.onPageStarted(view, url, favicon);
            }

        };

        mWebview.setWebViewClient(mWebViewClient);

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);


        setZoomControls();

        return mWebview;
    }

    /**
     * Hides the on-screen zoom buttons while keeping the pinch zoom enabled by
     * setBuiltInZoomControls.
     */
    private void setZoomControls() {
        mWebview.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers setURL calls made before the view existed, and reopens the last page after the
        // WebView is recreated.
        if (mUrl != null) {
            mWebview.loadUrl(mUrl);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.web_menu, menu);

        // Refresh is shown only while no HTML body has been set.
        if (mBody == null) {
            menu.findItem(R.id.menu_refresh).setVisible(true);
        } else {
            menu.findItem(R.id.menu_refresh).setVisible(false);
        }

        // The WebView is null before onCreateView runs. In that case both navigation items are
        // disabled rather than hidden.
        if (mWebview != null) {
            if (mWebview.canGoBack()) {
                menu.findItem(R.id.menu_prev).setVisible(true);
            } else {
                menu.findItem(R.id.menu_prev).setVisible(false);
            }

            if (mWebview.canGoForward()) {
                menu.findItem(R.id.menu_next).setVisible(true);
            } else {
                menu.findItem(R.id.menu_next).setVisible(false);
            }

        } else {
            menu.findItem(R.id.menu_prev).setEnabled(false);
            menu.findItem(R.id.menu_next).setEnabled(false);
        }

    }

    public void setURL(String url) {

        mUrl = url;

        if (mWebview != null) {
            mWebview.loadUrl(mUrl);
        }

        Log.d("WebActivity", "Url: " + mUrl);

    }

    public void setHtml(String body) {
        mBody = body;
        if (mWebview != null) {
            // A null base URL plus an explicit UTF-8 type and encoding render the string as HTML.
            // The menu is then rebuilt so the refresh item hides.
            mWebview.loadDataWithBaseURL(null, mBody, "text/html;charset=utf-8", "utf-8", null);
            if (getActivity() != null) {
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView history into the same bundle the fragment saves into.
        mWebview.saveState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                mWebview.reload();
                break;
            case R.id.menu_next:
                mWebview.goForward();
                // Rebuilt after moving so the arrows match the new position in history.
                getActivity().supportInvalidateOptionsMenu();
                break;
            case R.id.menu_prev:
                mWebview.goBack();
                getActivity().supportInvalidateOptionsMenu();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setShowShare(boolean showShare) {
        mShowShare = showShare;
    }


    public void setShouldSetTitle(boolean b) {
        mSetTitle = b;
    }


}
