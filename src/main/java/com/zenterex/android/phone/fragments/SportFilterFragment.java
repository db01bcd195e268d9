/*
 * Shows a list of sport topics that the user can open to filter by tournament, with a note on each
 * row when filters apply. onAttach requires the hosting activity to implement
 * OnFragmentInteractionListener. onViewCreated creates the adapter and sends row clicks to that
 * host. The host supplies data through setData, which either hands the topics to the adapter,
 * where only known sport names are kept, or hides the list behind the error text. Each row reads a
 * per-sport flag from SettingsUtils to decide whether its subtext shows.
 */
package com.zenterex.android.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SportFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SportFilterFragment extends DaggerFragment {

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.fragment_sport_filter_list)
    ListView mListView;

    @BindView(R.id.sport_filter_preference_error)
    TextView mErrorText;

    /**
     * Created only in onViewCreated, so setData and row clicks depend on the view having been
     * created first.
     */
    SportFilterTopicAdapter mAdapter;

    public SportFilterFragment() {
        // Required empty public constructor
    }

    public static SportFilterFragment newInstance() {
        SportFilterFragment fragment = new SportFilterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter starts with no topics, so getCount reports 0 and the list is empty until
        // setData is called.
        mAdapter = new SportFilterTopicAdapter();

        mListView.setAdapter(mAdapter);
        // Clicks pass the tapped row's topic to the host. The cast holds because getItem returns
        // elements of the adapter's TopicSubscription list.
        mListView.setOnItemClickListener((parent, view1, position, id) -> {
            if (mListener != null) {
                TopicSubscription topic = (TopicSubscription) mAdapter.getItem(position);
                mListener.loadTournamentTopics(topic);
            }
        });


    }


    public class SportFilterTopicAdapter extends BaseAdapter {


        /**
         * Filtered copy built by setTopics. It stays null until then, and getCount treats null as
         * an empty list.
         */
        private ArrayList<TopicSubscription> topics;


        @Override
        public int getCount() {
            return topics != null ? topics.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated and given a holder only when there is none to recycle, and
            // the holder is stored as its tag. A recycled view already carries its holder, so the
            // next line reads it for both cases.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sport_filter, parent, false);
                SportFilterFragment.SportFilterTopicAdapter.ViewHolder holder = new SportFilterFragment.SportFilterTopicAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            String text = topics.get(position).name;


            // The switch compares names exactly, so any other name, such as "Other" or "football",
            // leaves isSubscribed false.
            boolean isSubscribed = false;
            switch (topics.get(position).name) {
                case "Football":
                    isSubscribed = SettingsUtils.getPreferencesFilterSetFootball(getActivity());
                    break;
                case "Rugby":
                    isSubscribed = SettingsUtils.getPreferencesFilterSetRugby(getActivity());
                    break;
                case "Cricket":
                    isSubscribed = SettingsUtils.getPreferencesFilterSetCricket(getActivity());
                    break;
                case "Golf":
                    isSubscribed = SettingsUtils.getPreferencesFilterSetGolf(getActivity());
                    break;
                case "Motorsport":
                    isSubscribed = SettingsUtils.getPreferencesFilterSetMotorsport(getActivity());
                    break;
                case "Tennis":
                    isSubscribed = SettingsUtils.getPreferencesFilterSetTennis(getActivity());
                    break;

            }


            holder.text.setText(text);
            // The subtext is hidden only when the sport's flag is off and the topic is subscribed.
            // For example, a subscribed "Golf" topic with the golf flag off shows no note, while
            // the same topic with the flag on, or any unsubscribed topic, shows the
            // filters-applied label.
            if (!isSubscribed && topics.get(position).subscription) {
                holder.subText.setVisibility(View.GONE);
            } else {
                holder.subText.setVisibility(View.VISIBLE);
                holder.subText.setText(convertView.getResources().getString(R.string.label_filters_applied));
            }


            return convertView;
        }

        public void setTopics(ArrayList<TopicSubscription> topics) {
            // Builds a new list, so the caller's list is only read. Names are matched ignoring
            // case and any other topic is dropped: from "Football", "Darts", "golf" only
            // "Football" and "golf" remain.
            this.topics = new ArrayList<>();

            for (int i = 0; i < topics.size(); i++) {
                TopicSubscription topic = topics.get(i);
                if (topic.name.equalsIgnoreCase("Football") ||
                        topic.name.equalsIgnoreCase("Rugby") ||
                        topic.name.equalsIgnoreCase("Golf") ||
                        topic.name.equalsIgnoreCase("Tennis") ||
                        topic.name.equalsIgnoreCase("Motorsport") ||
                        topic.name.equalsIgnoreCase("Cricket") ||
                        topic.name.equalsIgnoreCase("Other")) {

                    this.topics.add(topic);
                }

            }
            // Makes the ListView query getCount again and rebuild its rows from the new list.
            notifyDataSetChanged();
        }


        /**
         * Keeps a row's two text views so getView can reach them on recycled rows without looking
         * them up again. ButterKnife.bind fills its fields in the constructor.
         */
        public class ViewHolder {

            @BindView(R.id.list_item_sport_filter_text)
            TextView text;

            @BindView(R.id.list_item_sport_filter_sub_text)
            TextView subText;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


        }


    }

    public void setData(ArrayList<TopicSubscription> topics) {
        // A null or empty list shows the error text instead. A non-empty list can still filter
        // down to zero rows, and then the list stays visible but empty and no scroll happens.
        if (topics != null && topics.size() > 0) {

            mErrorText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter.setTopics(topics);
            if (mAdapter.getCount() > 0) {
                // Moves back to the first row once the new data is in place.
                mListView.smoothScrollToPosition(0);
            }


        } else {
            // no topics: show the error text instead of the list
            mErrorText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails for a host that does not implement the listener, and the rethrown
            // exception names that host.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void loadTournamentTopics(TopicSubscription topicSubscription);
    }
}
