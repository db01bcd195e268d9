/*
 * Shows a paged chat feed for the current sport, lets a signed-in user post to it, and keeps it
 * live through a WebSocket. Each page comes from a support Loader whose URL is built from the
 * sport, mPageCurrent and mTimeStamp; onLoadFinished fills the adapter and updates paging, and
 * scrolling near the end restarts the loader for the next page. A post runs in PostChatTask and
 * then either relies on the socket to push the message or reloads the list. Delayed runnables pick
 * the swipe spinner or the paging bar to show load progress, and the socket opens on resume and
 * closes on pause.
 */
package com.zenterex.android.phone.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.ChatAdapter;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.pojo.ss4.ChatResponse;
import com.zenterex.android.phone.pojo.ss4.IncomingChatMessage;
import com.zenterex.android.phone.pojo.ss4.OutgoingChatMessage;
import com.zenterex.android.phone.utils.SettingsUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends DaggerFragment implements
        LoaderManager.LoaderCallbacks<ChatResponse>, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.empty_message_container)
    LinearLayout mEmptyMessageContainer;
    @BindView(R.id.button_send)
    Button mSendButton;
    @BindView(R.id.edit_text_chat)
    EditText mEditText;
    @BindView(R.id.list_view_chat)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_to_refresh_holder)
    SwipeRefreshLayout mSwipeToRefreshLayout;
    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;

    /**
     * Loader id shared by every page request; restartLoader with it replaces any load still
     * running.
     */
    private static int LOADER_CHAT = 100;
    /**
     * Bundle keys for state kept across recreation; STATE_DATA holds the sport name the saved list
     * belongs to.
     */
    private static final String STATE_PAGE_CURRENT = "STATE_PAGE_CURRENT";
    private static final String STATE_PAGE_TOTAL = "STATE_PAGE_TOTAL";
    private static final String STATE_MESSAGES = "STATE_MESSAGES";
    private static final String STATE_DATA = "STATE_DATA";
    private ChatAdapter mAdapter;
    @Inject
    AppData mAppData;
    @Inject
    Gson mGson;
    @Nullable
    ChatResponse mChatResponse;
    private boolean mIsLoading;
    /**
     * Sport name taken in onActivityCreated and compared with the saved one to decide whether
     * saved messages still apply.
     */
    private String mCurrentData;
    /**
     * Whether onResume may reload, reading the cache when it has an entry. It stays false until a
     * load finishes, so the first resume does not repeat the request started in onActivityCreated.
     */
    private boolean mAttemptToUseCache;
    /**
     * Set when the list was restored from saved state; while true, onResume skips reloading. Only
     * onActivityCreated clears it.
     */
    private boolean mOnRotate;
    /**
     * Set on each full refresh and passed unchanged into the URL of every later page request.
     */
    private long mTimeStamp;
    /**
     * Starts at page 0 of 1, meaning nothing has loaded yet; refresh resets both values to 1 and
     * the server's pagination then overwrites them.
     */
    private int mPageCurrent = 0;
    private int mPageTotal = 1;
    private Handler mHandlerResfreshing = new Handler();
    /**
     * Last value given to setMenuVisibility; snackbars about empty or failed loads appear only
     * while this is true.
     */
    private boolean mIsVisible;
    /**
     * Set by a pull gesture so that the next start indicator is the swipe spinner;
     * mRunStartRefreshing clears it.
     */
    private boolean mPullToRefresh = false;
    private int mResultCode;

    private WebSocketClient mWebSocketClient;

    public ChatFragment() {
    }

    public static Fragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentData = mAppData.getCurrentSport().name();
        mPullToRefresh = false;
        mAttemptToUseCache = true;
        mOnRotate = false;
        // Saved messages are reused only if they were saved for the same sport. In every other
        // case the list loads from the network, and mAttemptToUseCache stays false so the onResume
        // that follows does not repeat the request.
        if (savedInstanceState != null) {
            String data = savedInstanceState.getString(STATE_DATA);
            boolean same = data != null && data.equals(mCurrentData);
            if (same) {
                ArrayList<IncomingChatMessage> list = savedInstanceState.getParcelableArrayList(STATE_MESSAGES);
                if (list != null) {
                    // mAdapter already exists here because onViewCreated runs before
                    // onActivityCreated.
                    mAdapter.setData(list);
                    mPageCurrent = savedInstanceState.getInt(STATE_PAGE_CURRENT);
                    mPageTotal = savedInstanceState.getInt(STATE_PAGE_TOTAL);
                    mOnRotate = true;
                } else {
                    mAttemptToUseCache = false;
                    refresh(mAttemptToUseCache);
                }
            } else {
                mAttemptToUseCache = false;
                refresh(false);
            }
        } else {
            mAttemptToUseCache = false;
            refresh(mAttemptToUseCache);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        setupSwipeRefreshLayouts();
        // The adapter is created here, so code that runs while no view exists finds it null; later
        // methods check for that.
        mAdapter = new ChatAdapter();
        mProgressBarPaging.setVisibility(View.GONE);
        mProgressBarPaging.setSmoothProgressDrawableCallbacks(new SmoothProgressDrawable.Callbacks() {
            @Override
            public void onStop() {
                mProgressBarPaging.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                mProgressBarPaging.setVisibility(View.VISIBLE);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Loads the next page when the first visible row is exactly ten rows from the end
                // while scrolling down. For example, with 30 items and row 20 at the top, page 2
                // is requested. mIsLoading and the page bound stop duplicate or extra requests.
                // Because the test is an equality, a fling that skips that exact position triggers
                // nothing.
                if (firstVisibleItem + 10 == totalItemCount && dy > 0 && mPageCurrent < mPageTotal && !mIsLoading) {
                    // Incremented before the restart because getUrl reads mPageCurrent when the
                    // loader is created.
                    mPageCurrent++;
                    getLoaderManager().restartLoader(LOADER_CHAT, null, ChatFragment.this);
                }
            }
        });
        mSendButton.setOnClickListener(this);
        String facebookId = SettingsUtils.getAccountsFacebookId(getActivity());
        // Without an account id the button becomes a login prompt and the text field is disabled;
        // onClick checks the same id and does nothing in that case.
        if (facebookId == null || facebookId.equals("")) {
            mSendButton.setText(R.string.action_login_with_facebook);
            mEditText.setEnabled(false);
        } else {
            String message = mEditText.getText().toString();
            // The button starts disabled for an empty field, and the watcher below enables it once
            // the trimmed text is non-empty.
            if (message.equals("")) {
                mSendButton.setEnabled(false);
            }
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The id is read on each keystroke, so a login made in the meantime takes effect.
                // While logged out, the button state is left alone.
                String facebookId = SettingsUtils.getAccountsFacebookId(getActivity());
                if (!TextUtils.isEmpty(facebookId)) {
                    String message = s.toString().trim();
                    if (message.equals("")) {
                        mSendButton.setEnabled(false);
                    } else {
                        mSendButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        mIsVisible = visible;
    }

    @Override
    public void onDestroyView() {
        removeSwipeRefreshLayouts();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only after a load has finished and only when the list was not restored
        // from saved state; refresh(true) serves the current URL from the cache when it can.
        if (mAttemptToUseCache && !mOnRotate) {
            refresh(true);
        }

        // onPause drops the client, so each resume opens a fresh connection.
        if (mWebSocketClient == null) {
            connectWebSocket();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            // A closed client cannot be reused, so let onResume open a new one
            mWebSocketClient = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_DATA, mCurrentData);
        outState.putInt(STATE_PAGE_CURRENT, mPageCurrent);
        outState.putInt(STATE_PAGE_TOTAL, mPageTotal);
        // Saves the adapter's list with its paging values so onActivityCreated can restore it
        // without a request.
        outState.putParcelableArrayList(STATE_MESSAGES, mAdapter.getData());
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && getActivity() != null && mEditText != null) {
            // Hide the keyboard once the page is no longer visible
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }

        }
    }

    @NonNull
    @Override
    public Loader<ChatResponse> onCreateLoader(final int id, final Bundle args) {
        // startRefreshing only posts a delayed runnable, which reads mPageCurrent and
        // mPullToRefresh 100 ms later. mIsLoading blocks the scroll listener until onLoadFinished
        // clears it.
        startRefreshing();
        mIsLoading = true;
        return new BaseAsyncLoader<>(getActivity(), getUrl(), false, new TypeToken<ChatResponse>() {
        }, BaseAsyncLoader.RequestType.GET);
    }

    private String getUrl() {
        String sportText = Generic.getSportTextFromViewType(mAppData.getCurrentSport());
        // The URL depends on the sport, the page and the refresh timestamp, so changing any of
        // them before restartLoader selects a different request and a different cache entry.
        return APIHelper.getChatsUrl(sportText, mPageCurrent, mTimeStamp);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ChatResponse> loader) {
    }

    @Override
    public void onLoadFinished(@NonNull Loader<ChatResponse> loader, @Nullable ChatResponse response) {
        // Both values are 1 here only after refresh has reset them, because paging never requests
        // a page once current equals total. In that case the old list is dropped before the fresh
        // first page is set.
        if (mPageCurrent == 1 && mPageTotal == 1 && mAdapter != null) {
            mAdapter.clear();
        }
        mIsLoading = false;
        mChatResponse = response;
        // Set after every finished load, even one that returned null, so later resumes may reload.
        mAttemptToUseCache = true;
        if (mChatResponse != null && mAdapter != null) {
            if (mChatResponse.content != null) {
                mAdapter.setData(mChatResponse.content);
            }
            // response is the same object as mChatResponse, which the check above has already
            // found non-null.
            if (response.pagination != null) {
                mPageCurrent = response.pagination.page;
                mPageTotal = response.pagination.pages;
            }
            // Scrolls to the top only for the first page, so appended pages do not move the
            // reader's position.
            if (mPageCurrent <= 1 && mAdapter.getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
        // Also opens the socket here when no client exists yet.
        if (mWebSocketClient == null) {
            connectWebSocket();
        }
        endRefreshing();
    }

    /**
     * A null response counts as a failed load: the empty container shows if the list is empty, and
     * a visible page gets a no-data or no-network message. A response with no content does the
     * same with a "no chats" message. A response with content hides the container.
     */
    private void setEmptyLabelAfterContentLoad() {
        if (mChatResponse == null) {
            if (mEmptyMessageContainer != null && mAdapter.getItemCount() == 0) {
                mEmptyMessageContainer.setVisibility(View.VISIBLE);
            }
            if (mIsVisible) {
                if (isNetworkAvailable()) {
                    displaySnackbar(getString(R.string.label_generic_no_data), true);
                } else {
                    displaySnackbar(getString(R.string.label_no_network_connection), true);
                }
            }
        } else if (mEmptyMessageContainer != null) {
            if (mChatResponse.content == null || mChatResponse.content.isEmpty()) {
                if (mAdapter.getItemCount() == 0) {
                    mEmptyMessageContainer.setVisibility(View.VISIBLE);
                }
                if (mIsVisible) {
                    displaySnackbar(getString(R.string.label_no_chats), true);
                }
            } else {
                mEmptyMessageContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With checkCache true, a cached response for the current URL fills the list without a
     * request. The network load runs when the cache was not used, or when it gave nothing and more
     * pages remain. A network refresh restarts paging at page 1 of 1 with a new timestamp, which
     * makes onLoadFinished clear the list.
     */
    private void refresh(final boolean checkCache) {
        if (getActivity() != null) {
            String url = getUrl();
            // The cache is looked up by the full URL, so a different page or timestamp misses it.
            boolean readFromCache = checkCache && mCacheUtils.hasCachedData(url);
            if (readFromCache) {
                mChatResponse = mCacheUtils.readCachedData(url, new TypeToken<ChatResponse>() {
                });
                if (mAdapter != null) {
                    mAdapter.setData(mChatResponse.content);
                }
            }
            if (!readFromCache || (mChatResponse == null && mPageCurrent < mPageTotal)) {
                mPageCurrent = 1;
                mPageTotal = 1;
                mTimeStamp = DateTime.now().getMillis();
                getLoaderManager().restartLoader(LOADER_CHAT, null, ChatFragment.this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mSendButton) {
            String facebookId = SettingsUtils.getAccountsFacebookId(getActivity());
            if (!TextUtils.isEmpty(facebookId)) {
                // The indicator is started before the task runs, so it shows while the message is
                // posted.
                startRefreshing();
                new PostChatTask().execute();
            }
        }
    }

    /**
     * Posts the typed message as a form request and parses the reply into an IncomingChatMessage.
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it.
     */
    private class PostChatTask extends AsyncTask<String, Void, IncomingChatMessage> {
        OutgoingChatMessage chat;
        Map<String, String> chatMap;

        @Override
        protected void onPreExecute() {
            // The message must be read before the field is cleared below. Input stays disabled
            // until onPostExecute re-enables it.
            chat = getChatObject();
            chatMap = getChatMap();
            mEditText.setText("");
            mEditText.setEnabled(false);
            mSendButton.setEnabled(false);
            hideKeyboard();
        }

        @Override
        protected IncomingChatMessage doInBackground(String... params) {
            try {
                // Converting through a Gson tree into a Map turns the message's fields into form
                // parameters for the POST body.
                JsonElement juiceElement = mGson.toJsonTree(chat);
                HttpRequest request = HttpRequest.post(APIHelper.getSendChatUrl())
                        .acceptJson()
                        .headers(APIHelper.getHeadersMap(getActivity()))
                        .form(mGson.fromJson(juiceElement, Map.class));
                // body() performs the request and reads the reply. An HTTP failure or a reply that
                // cannot be parsed returns null.
                String response = request.body();
                IncomingChatMessage incomingChatMessage = mGson.fromJson(response, IncomingChatMessage.class);
                return incomingChatMessage;
            } catch (HttpRequest.HttpRequestException | JsonParseException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(IncomingChatMessage incomingChatMessage) {
            final Handler h = new Handler();
            if (incomingChatMessage != null) {
                // After 1000 ms, if the socket is missing or not open, the list reloads through
                // onRefresh; otherwise only the indicator stops and new messages arrive through
                // onMessage.
                if (incomingChatMessage.error == null) {
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebSocketClient == null || !mWebSocketClient.getConnection().isOpen()) {
                                onRefresh();
                            } else {
                                endRefreshing();
                            }
                            displaySnackbar(getString(R.string.label_message_sent), false);
                            mEditText.setEnabled(true);
                            mSendButton.setEnabled(true);
                        }
                    }, 1000);
                } else {
                    // A reply carrying an error shows the failure message after 100 ms and
                    // re-enables input.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displaySnackbar(getString(R.string.label_message_failed), true);
                            mEditText.setEnabled(true);
                            mSendButton.setEnabled(true);
                        }
                    }, 100);

                }
            } else {
                // A null result shows no message; it only stops the indicator and re-enables
                // input.
                endRefreshing();
                mEditText.setEnabled(true);
                mSendButton.setEnabled(true);
            }

        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Marks the request as a pull so mRunStartRefreshing shows the swipe spinner, then
        // bypasses the cache.
        mPullToRefresh = true;
        refresh(false);
    }

    /**
     * Holds the same four values as getChatMap: author name, an image URL built from the account
     * id, the typed text and the sport tag.
     */
    private OutgoingChatMessage getChatObject() {
        OutgoingChatMessage chat = new OutgoingChatMessage();
        chat.author = SettingsUtils.getAccountsFacebookUsername(getActivity());
        chat.author_image = APIHelper.getFacebookImageUrl(SettingsUtils.getAccountsFacebookId(getActivity()));
        chat.message = mEditText.getText().toString();
        chat.tag = Generic.getSportTextFromViewType(mAppData.getCurrentSport());
        return chat;
    }

    private Map<String, String> getChatMap() {
        Map<String, String> chat = new HashMap<>();
        chat.put("author", SettingsUtils.getAccountsFacebookUsername(getActivity()));
        chat.put("author_image", APIHelper.getFacebookImageUrl(SettingsUtils.getAccountsFacebookId(getActivity())));
        chat.put("message", mEditText.getText().toString());
        chat.put("tag", Generic.getSportTextFromViewType(mAppData.getCurrentSport()));
        return chat;
    }

    private void setupSwipeRefreshLayouts() {
        if (mSwipeToRefreshLayout != null) {
            mSwipeToRefreshLayout.setColorSchemeResources(R.color.zenterex_red, R.color.zenterex_blue);
            mSwipeToRefreshLayout.setOnRefreshListener(this);
        }
    }

    private void removeSwipeRefreshLayouts() {
        // Stops the spinner and detaches this fragment as listener before the view goes away.
        mSwipeToRefreshLayout.setRefreshing(false);
        mSwipeToRefreshLayout.setOnRefreshListener(null);
    }

    private void startRefreshing() {
        // The indicator appears after 100 ms, and the runnable chooses which one from the state at
        // that moment.
        mHandlerResfreshing.postDelayed(mRunStartRefreshing, 100);
    }

    private void endRefreshing() {
        // The empty label updates at once, while the indicators are hidden 1000 ms later.
        setEmptyLabelAfterContentLoad();
        mHandlerResfreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            // Shows the swipe spinner for a pull, or when nothing has loaded (page below 1);
            // otherwise it shows the thin paging bar. After refresh has set the page to 1, a
            // reload that is not a pull therefore shows the paging bar.
            if (mPageCurrent < 1 || mPullToRefresh) {
                if (mSwipeToRefreshLayout != null) {
                    mSwipeToRefreshLayout.setRefreshing(true);
                }
                mPullToRefresh = false;
            } else {
                if (mProgressBarPaging != null) {
                    mProgressBarPaging.progressiveStart();
                }
            }

        }
    };

    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            // Stops both indicators, since either one may be showing.
            if (mProgressBarPaging != null) {
                mProgressBarPaging.progressiveStop();
            }
            if (mSwipeToRefreshLayout != null) {
                mSwipeToRefreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Opens a WebSocket, subscribes it to the current sport once it connects, and appends each
     * pushed message to the list. The client's callbacks run on its own thread, not the UI thread.
     * If the URI cannot be parsed, no client is created and the next onResume or onLoadFinished
     * tries again.
     */
    private void connectWebSocket() {
        URI uri;
        try {
            uri = new URI("ws://203.0.113.10:9292");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // The field is set before connect so onOpen can send through it.
        mWebSocketClient = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                Log.i("Websocket", "Opened");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "subscribe");
                    // The subscription message carries action "subscribe" and the current sport's
                    // tag.
                    jsonObject.put("tag", String.format("%s", Generic.getSportTextFromViewType(mAppData.getCurrentSport())));
                    mWebSocketClient.send(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(final String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    Log.i("Websocket", "On Message: " + jsonObject.toString());
                    final IncomingChatMessage messageObject = IncomingChatMessage.deserializeMessage(jsonObject);
                    // A message that arrives while the fragment is detached is dropped, and the
                    // adapter is only touched on the UI thread.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null) {
                                mAdapter.addMessage(messageObject);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.i("Websocket", "Closed " + reason);
            }

            @Override
            public void onError(Exception ex) {
                Log.i("Websocket", "Error " + ex.getMessage());
                // Logs the error and reports it through displaySnackbar with no text.
                displaySnackbar(null, true);
            }
        };
        mWebSocketClient.connect();
    }
}
