/*
 * Base for the app's screens. It sets up a toolbar-backed action bar with a logo and an up button,
 * keeps a title and subtitle that can be set before or after that setup, and registers HockeyApp
 * feedback on every resume. In debug or staging builds it also watches the media store for new
 * images. When one appears it asks for storage read permission if needed, finds the newest image
 * by date taken, and opens HockeyApp's feedback screen with that file attached. The observer is
 * registered in onResume and removed in onPause, and a denied permission turns the feature off for
 * the rest of the activity's life.
 */
package com.zenterex.android.phone.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;

import java.io.File;

import net.hockeyapp.android.FeedbackManager;

public abstract class BaseActivity extends DaggerActivity {

    /**
     * Stored so that a title set before initialiseActionBar is still applied once the action bar
     * exists.
     */
    String mTitle;
    String mSubTitle;
    ActionBar mActionBar;

    /**
     * Request code that onRequestPermissionsResult uses to recognise this permission result.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 23;
    private ContentObserver mDbObserver;
    /**
     * Last URI reported by the observer, kept so the lookup can run again once permission is
     * granted.
     */
    private Uri mScreenshotUri;

    /**
     * Cleared when the permission is denied, which stops later onResume and onPause calls from
     * registering or unregistering the observer.
     */
    private boolean mScreenshotSendEnabled = true;
    /**
     * Created with the activity on the main thread, so observer callbacks are posted to the main
     * thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hockey App
        // Register for screenshots, only in debug and staging builds (this is a release build)
        if ("release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("staging")) {
            // The observer is created only under this build-type test; onResume and onPause repeat
            // the same test, so they only touch it where it was created.
            mDbObserver = new ContentObserver(mHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    // This older callback carries no URI; passing null makes the lookup stop at
                    // its URI check, although the permission check still runs first.
                    onChange(selfChange, null);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    mScreenshotUri = uri;
                    getScreenshotForStorage(mScreenshotUri);

                }
            };
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hockey App
        FeedbackManager.register(this, Constants.APP_ID_HOCKEY);

        // The true flag watches descendants, so a change to any single image URI under the
        // external images collection fires the observer.
        if (mScreenshotSendEnabled && ("release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("staging"))) {
            this.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                    mDbObserver);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mScreenshotSendEnabled && ("release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("staging"))) {
            this.getContentResolver().unregisterContentObserver(mDbObserver);
        }
    }

    /**
     * Applies the values at once if the action bar already exists; otherwise initialiseActionBar
     * applies the stored values later.
     */
    public void setActionBarTitle(final String Title, String subTitle) {
        this.mTitle = Title;
        this.mSubTitle = subTitle;
        if (mActionBar != null) {
            mActionBar.setTitle(mTitle);
            mActionBar.setSubtitle(mSubTitle);
        }
    }

    /**
     * Call this after setContentView, once the toolbar view exists. It makes the toolbar the
     * action bar and applies any title and subtitle stored earlier.
     */
    public void initialiseActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayUseLogoEnabled(true);
            mActionBar.setLogo(R.drawable.ic_toolbar);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle(mTitle);
            mActionBar.setSubtitle(mSubTitle);

        }
    }



    private void showFeedbackWithAttachment(Uri uri) {
        FeedbackManager.showFeedbackActivity(this, uri);
    }

    private void getScreenshotForStorage(Uri uri) {

        // READ_EXTERNAL_STORAGE only exists from Jelly Bean onward, so older devices skip the
        // lookup entirely.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // Only changes under the external images collection are handled; other media
                // changes and null URIs are ignored.
                if (uri != null && uri.getPath() != null && uri.getPath().contains("external/images/media")) {

                    String[] projection = {
                            MediaStore.Images.ImageColumns._ID,
                            MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATE_TAKEN,
                            MediaStore.Images.ImageColumns.MIME_TYPE
                    };

                    // The query does not use the changed URI itself; it sorts by DATE_TAKEN
                    // descending, so the first row is the newest image on external storage.
                    final Cursor cursor = this.getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                    MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

                    if (cursor != null && cursor.moveToFirst()) {

                        // Index 1 is DATA in the projection above, the image's file path.
                        final String imageLocation = cursor.getString(1);

                        final File imageFile = new File(imageLocation);

                        // A media row can outlive its file, so an attachment is offered only when
                        // the file still exists.
                        if (imageFile.exists()) {

                            showFeedbackWithAttachment(Uri.fromFile(imageFile));

                        }
                        cursor.close();

                    }
                }

            }else{

                // The answer arrives in onRequestPermissionsResult under this request code.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, do the screenshot-related task

                    getScreenshotForStorage(mScreenshotUri);

                } else {
                    // On denial the feature is switched off and observing stops at once, so the
                    // permission dialog is not shown again for every new image.
                    mScreenshotSendEnabled = false;
                    this.getContentResolver().unregisterContentObserver(mDbObserver);

                    // permission denied, disable the
                    // functionality that depends on this permission.
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
