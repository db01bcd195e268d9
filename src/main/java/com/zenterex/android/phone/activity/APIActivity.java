/*
 * Shows the headers of the most recent API requests, as stored by SettingsUtils, in a vertical
 * list with sticky section headers, with the stored request time as the toolbar subtitle. onCreate
 * wires one adapter into both the RecyclerView and the StickyHeaderDecoration, then calls loadData
 * once. loadData parses the stored JSON into one ApiHeader list per request and hands that list of
 * lists to the adapter. Nothing reloads the data after creation.
 */
package com.zenterex.android.phone.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.APIDiagnosticsAdapter;
import com.zenterex.android.phone.pojo.ss4.ApiHeader;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity used to display the last API request headers
 */
public class APIActivity extends BaseActivity {

    @BindView(R.id.api_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private List<ArrayList<ApiHeader>> mRequestHeaders;
    private APIDiagnosticsAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api);

        // Must come after setContentView because the toolbar comes from the inflated layout; the
        // title set further down replaces the one applied here.
        initialiseActionBar(mToolbar);

        // Remove default background window
        getWindow().setBackgroundDrawable(null);


        // Setup adapter
        mAdapter = new APIDiagnosticsAdapter();

        //Add a sticky header decoration to the recyclerView
        StickyHeaderDecoration decor = new StickyHeaderDecoration(mAdapter);
        // The decoration gets its header views from the same adapter the list uses, so section
        // headers always match the rows shown.
        mRecyclerView.addItemDecoration(decor, 0);

        //Set layoutManager to the recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Setup action bar
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("API Diagnostics");
        }


        loadData();

    }

    private void loadData() {
        String requestHeaders = SettingsUtils.getLastRequestHeader(this);
        long lastRequestTimeStamp = SettingsUtils.getLastRequestHeaderTime(this);

        if(requestHeaders != null){
            try {
                // The stored string must be a JSON array whose elements are objects; for example
                // [{"A":1,"B":"x"},{"C":2}] gives two lists, the first holding two headers and the
                // second one. Any parse error jumps to the catch, so setData is skipped and the
                // adapter keeps whatever it held before.
                JSONArray jsonObjects = new JSONArray(requestHeaders);
                if(jsonObjects.length() > 0){

                    // Clearing and reusing the list keeps a single instance if loadData runs more
                    // than once.
                    if(mRequestHeaders != null){
                        mRequestHeaders.clear();
                    }else{
                        mRequestHeaders = new ArrayList<>();
                    }

                    for (int i = 0; i < jsonObjects.length(); i++) {
                        // Each element is turned back into text and parsed again, so an element
                        // that is not an object throws JSONException.
                        final JSONObject tempJsonObject = new JSONObject(jsonObjects.get(i).toString());
                        final Iterator<String> myKeys = tempJsonObject.keys();
                        final ArrayList<ApiHeader> headers = new ArrayList<>();

                        while (myKeys.hasNext()) {
                            final String key = myKeys.next();
                            final Object value = tempJsonObject.get(key);
                            // The value keeps its JSON type, such as string, number, boolean,
                            // nested object or array.
                            headers.add( new ApiHeader(key, value));
                        }
                        mRequestHeaders.add(headers);

                    }

                    mAdapter.setData(mRequestHeaders);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A timestamp of zero or less means no request time was stored, so the subtitle is left
        // unset; otherwise Joda formats the epoch-millisecond value in the device's default time
        // zone as day, short month name, year and 24-hour time.
        if(lastRequestTimeStamp > 0){
            DateTime lastRequestDateTime = new DateTime(lastRequestTimeStamp);
            if(getSupportActionBar() != null){
                getSupportActionBar().setSubtitle(lastRequestDateTime.toString("dd-MMM-yyyy HH:mm:ss"));
            }

        }


    }

    /**
     * Up navigation just finishes this screen rather than starting a parent activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
