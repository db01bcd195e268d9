/*
 * Backs a settings list whose rows are a sport header, a switch for the main sport, a tournament
 * header showing a selected/total count, and then one switch per tournament topic. setTopics
 * rebuilds the row list and the tournament data, and setMainSportTopic supplies the topic for the
 * two sport rows. The count shown in the tournament header is held in two fields, set by
 * setSelectedTournamentTotalAmount or stepped by updateSelectedTournamentTotalAmount. Toggling a
 * switch reports the change to the listener. The main sport switch also writes a per-sport
 * preference.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.viewholder.BaseViewHolder;
import com.zenterex.android.phone.viewholder.SportFilterHeaderViewHolder;
import com.zenterex.android.phone.viewholder.SportFilterTournamentHeaderViewHolder;
import com.zenterex.android.phone.viewholder.SwitchViewHolder;

import java.util.ArrayList;
import java.util.Locale;

public class SportFilterSettingsTournamentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	/**
	 * Tournament topics in row order. Index i is shown at adapter position i + mHeaderTotals.
	 */
	private ArrayList<TopicSubscription> mTopics;
	/**
	 * One entry per adapter row. Both view holder callbacks look up a row's kind here by position.
	 */
	private ArrayList<ViewType> viewList;
	private TopicSubscription mMainSportTopic;
	private Context mContext;
	/**
	 * Number of fixed rows before the first tournament row. setTopics always leaves it at 3.
	 */
	private int mHeaderTotals = 0;
	/**
	 * Selected and total counts formatted as "amount/total" in the tournament header, so 4 and 10
	 * show as "4/10".
	 */
	private int mTournamentAmount = 0;
	private int mTournamentTotal = 0;
	private SportFilterSettingsAdapterListener mSportFilterSettingsAdapterListener;

	private enum ViewType {
		sportHeader,
		sportSwitch,
		tournamentHeader,
		tournamentSwitch
	}

	public interface SportFilterSettingsAdapterListener {
		void onSubscribe(final TopicSubscription topicSubscription, final Boolean isRecreatingData, final Boolean isPusherSubscription);
		void onMainSportSubscribe(final TopicSubscription topicSubscription, final Boolean isRecreatingData, final Boolean isPusherSubscription);
		void displayMessage(String message);
		void onTournamentSubscribe(final Boolean subscribe, final TopicSubscription topicSubscription);
	}

	public SportFilterSettingsTournamentAdapter(final Context context, final SportFilterSettingsAdapterListener listener) {
		mContext = context;
		mSportFilterSettingsAdapterListener = listener;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		BaseViewHolder holder = null;
		// viewType is the row position (see getItemViewType), so this finds the row's kind.
		// Holders are only reused for the same position.
		switch (viewList.get(viewType)) {
			case sportHeader :
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sports_filter_sport_header, parent, false);
				holder = new SportFilterHeaderViewHolder(v);
				break;
			case tournamentHeader :
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sports_filter_tournament_header, parent, false);
				holder = new SportFilterTournamentHeaderViewHolder(v);
				break;
			case sportSwitch :
			case tournamentSwitch :
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_checkbox_list_item, parent, false);
				holder = new SwitchViewHolder(v);
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, int position) {
		switch (viewList.get(position)) {
			case sportHeader :
				if (mMainSportTopic != null) {
					final Resources resources = mContext.getResources();
					final SportFilterHeaderViewHolder sportFilterHeaderViewHolder = (SportFilterHeaderViewHolder) holder;
					// The label resource is chosen from the main topic's name through the Generic
					// helpers. It is then passed as the argument to the header format string.
					final Integer mainSportLabel = Generic.getMatchCentreTabLabel(Generic.getViewType(mMainSportTopic.name));
					final String mainSportLabelString = resources.getString(mainSportLabel);
					final String sportLabelString = resources.getString(R.string.label_sports_filter_home_subheader);
					final String subHeaderString = String.format(sportLabelString, mainSportLabelString);
					sportFilterHeaderViewHolder.setSportSubHeader(subHeaderString);
				}
				break;
			case sportSwitch :
				if (mMainSportTopic != null) {
					SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
					final Switch switchView = (Switch) switchViewHolder.getItemView();
					// Detached before setChecked so that updating the state does not fire a
					// listener left from an earlier bind and report a change the user never made.
					switchView.setOnCheckedChangeListener(null);

					final String subscriptionName = mMainSportTopic.name;
					switchView.setText(subscriptionName);
					switchView.setChecked(mMainSportTopic.subscription);

					switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean b) {
							mSportFilterSettingsAdapterListener.onMainSportSubscribe(mMainSportTopic, (Boolean) b, false);

							// The stored preference is the inverse of the switch. Switching a
							// sport on stores false, and switching it off stores true.
							final boolean shouldUnFilter = !b;
							final String topicName = mMainSportTopic.name;
							// Only these six names write a preference. Any other topic name only
							// notifies the listener.
							switch (topicName) {
								case "Football":
									SettingsUtils.setPreferencesFilterSetFootball(mContext, shouldUnFilter);
									break;
								case "Rugby":
									SettingsUtils.setPreferencesFilterSetRugby(mContext, shouldUnFilter);
									break;
								case "Cricket":
									SettingsUtils.setPreferencesFilterSetCricket(mContext, shouldUnFilter);
									break;
								case "Golf":
									SettingsUtils.setPreferencesFilterSetGolf(mContext, shouldUnFilter);
									break;
								case "Motorsport":
									SettingsUtils.setPreferencesFilterSetMotorsport(mContext, shouldUnFilter);
									break;
								case "Tennis":
									SettingsUtils.setPreferencesFilterSetTennis(mContext, shouldUnFilter);
									break;
							}
						}
					});
				}
				break;
			case tournamentHeader :
				final SportFilterTournamentHeaderViewHolder tournamentViewHolder = (SportFilterTournamentHeaderViewHolder) holder;
				tournamentViewHolder.setTournamentCountText(String.format(Locale.US, "%d/%d", mTournamentAmount, mTournamentTotal));
				break;
			case tournamentSwitch :
				if (mTopics != null && mTopics.size() > 0) {
					// Converts the adapter position to a topic index. For example, position 5
					// minus the 3 header rows gives index 2.
					final int listPosition = position - mHeaderTotals;
					if (listPosition > 0 || listPosition < mTopics.size()) {
						SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
						final Switch switchView = (Switch) switchViewHolder.getItemView();
						switchView.setOnCheckedChangeListener(null);

						final TopicSubscription topic = mTopics.get(listPosition);

						switchView.setText(topic.name);
						switchView.setChecked(topic.subscription);

						switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean b) {
								// The header count is not changed here. It moves only through
								// updateSelectedTournamentTotalAmount or
								// setSelectedTournamentTotalAmount.
								mSportFilterSettingsAdapterListener.onTournamentSubscribe(b, topic);
							}
						});
					}

				}
				break;
			}
	}

	@Override
	public int getItemCount() {
		// Before the first setTopics call there is no row list, so the adapter shows nothing.
		return viewList != null ? viewList.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position gets its own view type. This lets onCreateViewHolder turn viewType back
		// into a row kind through viewList.
		return position;
	}

	/**
	 * Copies the given topics into the adapter's own list instead of keeping the caller's list. A
	 * null or empty argument leaves only the three fixed rows.
	 */
	public void setTopics(final ArrayList<TopicSubscription> topics) {
		if (mTopics != null) {
			mTopics.clear();
		} else {
			mTopics = new ArrayList<>();
		}

		// The three fixed rows are added first, and mHeaderTotals counts them so that later
		// positions can be offset to topic indexes.
		viewList = new ArrayList<>();

		mHeaderTotals = 0;
		viewList.add(ViewType.sportHeader);
		mHeaderTotals ++;
		viewList.add(ViewType.sportSwitch);
		mHeaderTotals ++;
		viewList.add(ViewType.tournamentHeader);
		mHeaderTotals ++;

		if (topics != null && topics.size() > 0) {
			for (final TopicSubscription topic : topics) {
				mTopics.add(topic);
				viewList.add(ViewType.tournamentSwitch);
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Counts topics whose subscription flag is set. It returns 0 when there are no topics.
	 */
	public int getTournamentsSelected(){
		int selectedTopics = 0;
		if (mTopics != null && mTopics.size() > 0) {
			for (int i = 0; i < mTopics.size(); i++){
				if (mTopics.get(i).subscription){
					selectedTopics ++;
				}
			}
		}
		return selectedTopics;
	}

	public void setMainSportTopic(final TopicSubscription topicSubscription) {
		mMainSportTopic = topicSubscription;
		notifyDataSetChanged();
	}

	/**
	 * Takes an adapter position, not a topic index. It only maps to a topic for tournament rows.
	 */
	public TopicSubscription getItem(final int position) {
		return mTopics.get(position - mHeaderTotals);
	}

	/**
	 * Expects setMainSportTopic to have been called first. It changes the flag on that same topic
	 * object and then rebinds the rows.
	 */
	public void setMainSportTopicSubscription(final boolean subscribe) {
		mMainSportTopic.subscription = subscribe;
		notifyDataSetChanged();
	}

	public void setSelectedTournamentTotalAmount(final int amount, final int total) {
		setTournamentAmount(amount);
		setTournamentTotal(total);
		notifyDataSetChanged();
	}

	/**
	 * Steps the selected count by one and keeps the total. For example, 4/10 becomes 5/10 with
	 * true or 3/10 with false. The count is not bounded.
	 */
	public void updateSelectedTournamentTotalAmount(final boolean addAmount) {
		int amount = getTournamentAmount();

		if (addAmount) {
			amount++;
		} else {
			amount--;
		}

		setSelectedTournamentTotalAmount(amount, getTournamentTotal());
	}

	private void setTournamentAmount(final int amount) {
		mTournamentAmount = amount;
	}

	private int getTournamentAmount() {
		return mTournamentAmount;
	}

	private void setTournamentTotal(final int total) {
		mTournamentTotal = total;
	}

	private int getTournamentTotal() {
		return mTournamentTotal;
	}

	/**
	 * True whenever the selected count differs from the total. For example, 3 of 10 counts as a
	 * filter, while 10 of 10 does not.
	 */
	public boolean checkIfFilterIsSet() {
		return getTournamentTotal() != getTournamentAmount();
	}
}
