/*
 * Backs a RecyclerView of sports match cards. addFixtures fills mFixtures with a mixed list of
 * header Strings and BaseFixture items. getItemViewType maps each entry to a ViewType ordinal,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and wires the
 * click, share and reminder actions. A share click switches the adapter into a selection mode held
 * in mShareImageState and a fresh MatchcardShareHelper; later clicks toggle cards, getSharableUri
 * turns the selection into one image Uri, and resetMatchcardShare leaves the mode. mHomeTeam and
 * mAwayTeam carry team names from the sport-specific part of a bind to the reminder built later in
 * the same bind.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.helpers.MatchcardShareHelper;
import com.zenterex.android.phone.helpers.ReminderHelper;
import com.zenterex.android.phone.pojo.ss4.FixtureResponse;
import com.zenterex.android.phone.pojo.ss4.Reminder;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketFixture;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyFixture;
import com.zenterex.android.phone.pojo.ss4.golf.GolfFixture;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportFixture;
import com.zenterex.android.phone.pojo.ss4.tennis.TennisFixture;
import com.zenterex.android.phone.viewholder.HeaderItemMatchCentre;
import com.zenterex.android.phone.viewholder.ListItemMatchCard;
import com.zenterex.android.phone.viewholder.ListItemMatchCardCricket;
import com.zenterex.android.phone.viewholder.ListItemMatchCardFootballRugby;
import com.zenterex.android.phone.viewholder.ListItemMatchCardGolfMatchPlay;
import com.zenterex.android.phone.viewholder.ListItemMatchCardGolfStroke;
import com.zenterex.android.phone.viewholder.ListItemMatchCardMotorsport;
import com.zenterex.android.phone.viewholder.ListItemMatchCardPage;
import com.zenterex.android.phone.viewholder.ListItemMatchCardTennis;

import java.util.ArrayList;

/**
 * Each bind reads the whole adapter state, so any change to fixtures or share mode is followed by
 * a notify call that rebinds rows.
 */
public class MatchCentreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat display list in which String entries are section headers and BaseFixture entries are
     * cards; getItemViewType tells them apart with instanceof.
     */
    private ArrayList<Object> mFixtures;
    /**
     * Fixtures accumulated across pages in the "Today" view, so each re-sort covers every page
     * loaded so far rather than only the latest response.
     */
    private ArrayList<BaseFixture> mRawFixtures;

    /**
     * Stored by addFixtures; getSharableUri and the golf stroke binding read it, so addFixtures
     * must run before either is used.
     */
    private Context mContext;
    private AppData mAppData;

    /**
     * May be null at any time; every callback path checks it before calling into it, and a click
     * is ignored while it is null.
     */
    @Nullable
    private EventListener mEventListener;
    /**
     * Stays null until a share click in onBindViewHolder creates it, and a new one replaces it on
     * each such click, dropping the earlier selection.
     */
    private MatchcardShareHelper mMatchcardShareHelper;
    /**
     * When true, bound cards show the selection holder, have no share-click listener and hide the
     * reminder control, and a card click toggles selection instead of opening the fixture.
     */
    private boolean mShareImageState = false;

    /**
     * Only meaningful inside one onBindViewHolder call: the sport branch writes these fields and
     * the reminder setup further down reads them.
     */
    private String mHomeTeam;
    private String mAwayTeam;

    /**
     * Callbacks through which the adapter reports to its host.
     */
    public interface EventListener {

        /**
         * Receives the messages produced by the reminder helpers when a reminder is added or
         * removed.
         */
        void displayMessage(String message);

        /**
         * Called after every selection toggle with the helper's current number of selected cards.
         */
        void updateActionModeCount(int fixturesSelected);

        /**
         * Called once, right after a share click has switched the adapter into share mode.
         */
        void displayShareContextMenu();

        /**
         * Normal click outside share mode, passing the adapter position and the fixture at that
         * position.
         */
        void onItemClick(int position, BaseFixture baseFixture);
    }

    /**
     * Ends share mode by emptying the helper's list and clearing the flag, which rebinds every row
     * so the selection holders disappear and the share and reminder controls return. It relies on
     * a helper already created by a share click.
     */
    public void resetMatchcardShare() {
        mMatchcardShareHelper.clearList();
        updateShareImageState(false);
    }

    /**
     * Builds the image header with the resources and the brand blue colour, then the combined
     * matchcard image, then asks the helper for a Uri to it. Context comes from the last
     * addFixtures call.
     */
    public Uri getSharableUri() {
        mMatchcardShareHelper.buildMatchcardImageHeader(mContext.getResources(),
                ContextCompat.getColor(mContext, R.color.zenterex_blue));
        mMatchcardShareHelper.buildMatchcardImageToShare();
        return mMatchcardShareHelper.getSharableUri(mContext);
    }

    /**
     * A null response or null content returns before any state changes and without a notify. In
     * the "Today" view the list is rebuilt from all accumulated pages, sorted by status and split
     * by headers. Any other view appends the raw content with no headers and no sorting.
     */
    public void addFixtures(Context context, FixtureResponse fixtureResponse, AppData appData) {

        if (fixtureResponse == null || fixtureResponse.content == null) {
            return;
        }

        mContext = context;
        mAppData = appData;

        if (mFixtures == null) {
            mFixtures = new ArrayList<>();
        }

        // Only the "Today" view gets status sections.
        if (mAppData.getCurrentType().equals("Today")) {

            // Cleared because every entry, headers included, is regenerated from mRawFixtures
            // below.
            mFixtures.clear();

            // This branch reads pagination from the response, so it must be present here.
            int page = fixtureResponse.pagination.page;

            // Page 1 (or no earlier list) starts a new accumulation; any later page is appended to
            // the fixtures already held. For example, page 1 with 20 fixtures followed by page 2
            // with 20 more gives 40 sorted fixtures.
            if (mRawFixtures == null || page <= 1) {
                mRawFixtures = new ArrayList<>();
            }

            mRawFixtures.addAll(fixtureResponse.content);
            // sortFixtures keeps only the nine handled statuses, so a fixture with any other
            // status does not appear in this view.
            ArrayList<BaseFixture> sortedFixtures = sortFixtures(mRawFixtures);

            String headerTitle = "";

            for (int i = 0; i < sortedFixtures.size(); i++) {

                // Header text comes from a string resource that Generic picks from the fixture's
                // status code.
                String header = context.getString(Generic.getHeaderFixtureStatusCodeText(sortedFixtures.get(i).getStatusCode()));

                // A header is added whenever the text changes from the previous fixture's header.
                // Since sorting groups fixtures by status, each status group normally gets one
                // header; the isEmpty check guarantees a header before the first fixture whatever
                // the starting headerTitle. For example, sorted [live B, result A] gives
                // [liveHeader, B, resultHeader, A].
                if (mFixtures.isEmpty() || !headerTitle.equals(header)) {
                    headerTitle = header;
                    mFixtures.add(headerTitle);
                }
                mFixtures.add(sortedFixtures.get(i));
            }

        } else {
            // The accumulated Today list is discarded here, so returning to Today starts from
            // whatever page it then receives.
            mRawFixtures = new ArrayList<>();
            mFixtures.addAll(fixtureResponse.content);
        }

        // Full refresh, because header positions can shift anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * Buckets fixtures by status and concatenates the buckets in a fixed order: live, suspended,
     * delayed, postponed, forfeited, cancelled, abandoned, result, then upcoming fixture. Within a
     * bucket the input order is kept. For example, [fixture F, result R, live L] comes back as [L,
     * R, F].
     */
    @SuppressWarnings("SameParameterValue")
    private ArrayList<BaseFixture> sortFixtures(ArrayList<? extends BaseFixture> baseFixtures) {

        // The buckets are typed Object, but only BaseFixture elements are ever added, so the
        // double casts below never let a wrong type into sortedList.
        ArrayList<Object> live = new ArrayList<>();
        ArrayList<Object> fixture = new ArrayList<>();
        ArrayList<Object> result = new ArrayList<>();
        ArrayList<Object> postponed = new ArrayList<>();
        ArrayList<Object> cancelled = new ArrayList<>();
        ArrayList<Object> suspended = new ArrayList<>();
        ArrayList<Object> delayed = new ArrayList<>();
        ArrayList<Object> forfeited = new ArrayList<>();
        ArrayList<Object> abandoned = new ArrayList<>();

        ArrayList<BaseFixture> sortedList = new ArrayList<>();

        for (int i = 0; i < baseFixtures.size(); i++) {

            switch (baseFixtures.get(i).getStatusCode()) {

                case LIVE:
                    live.add(baseFixtures.get(i));
                    break;

                case FIXTURE:
                    fixture.add(baseFixtures.get(i));
                    break;

                case RESULT:
                    result.add(baseFixtures.get(i));
                    break;

                case POSTPONED:
                    postponed.add(baseFixtures.get(i));
                    break;

                case CANCELLED:
                    cancelled.add(baseFixtures.get(i));
                    break;

                case SUSPENDED:
                    suspended.add(baseFixtures.get(i));
                    break;

                case DELAYED:
                    delayed.add(baseFixtures.get(i));
                    break;

                case FORFEITED:
                    forfeited.add(baseFixtures.get(i));
                    break;

                case ABANDONED:
                    abandoned.add(baseFixtures.get(i));
                    break;

                // Any status without a case is skipped and so is left out of the returned list.
                default:
                    break;
            }
        }

        // The order of these addAll calls is the display order of the status sections in the Today
        // view.
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) live);
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) suspended);
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) delayed);
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) postponed);
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) forfeited);
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) cancelled);
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) abandoned);
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) result);
        sortedList.addAll((ArrayList<BaseFixture>) (ArrayList<?>) fixture);

        return sortedList;
    }

    /**
     * Empties the display list but leaves mRawFixtures untouched; it notifies even when the list
     * was never created.
     */
    public void clearFixtures() {
        if (mFixtures != null) {
            mFixtures.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Passing null turns off every callback, and card clicks then return without doing anything.
     */
    public void setOnItemClickListener(@Nullable EventListener listener) {
        mEventListener = listener;
    }

    /**
     * Each branch must match an ordinal returned by getItemViewType; the card holders used by
     * onBindViewHolder are cast to ListItemMatchCard, so every non-header holder must be one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == ViewType.HEADER.ordinal()) {
            return new HeaderItemMatchCentre(inflater.inflate(R.layout.header_item_overview, parent, false));
        } else if (viewType == ViewType.ITEM_FOOTBALL_RUGBY.ordinal()) {
            return new ListItemMatchCardFootballRugby(inflater.inflate(R.layout.list_item_matchcard_football_rugby, parent, false));
        } else if (viewType == ViewType.ITEM_CRICKET.ordinal()) {
            return new ListItemMatchCardCricket(inflater.inflate(R.layout.list_item_matchcard_cricket, parent, false));
        } else if (viewType == ViewType.ITEM_GOLF_STROKE.ordinal()) {
            return new ListItemMatchCardGolfStroke(inflater.inflate(R.layout.list_item_matchcard_golf_stroke, parent, false));
        } else if (viewType == ViewType.ITEM_GOLF_MATCHPLAY.ordinal()) {
            return new ListItemMatchCardGolfMatchPlay(inflater.inflate(R.layout.list_item_matchcard_golf_matchplay, parent, false));
        } else if (viewType == ViewType.ITEM_MOTORSPORT.ordinal()) {
            return new ListItemMatchCardMotorsport(inflater.inflate(R.layout.list_item_matchcard_motorsport, parent, false));
        } else if (viewType == ViewType.ITEM_TENNIS.ordinal()) {
            return new ListItemMatchCardTennis(inflater.inflate(R.layout.list_item_matchcard_tennis, parent, false));
        } else if (viewType == ViewType.ITEM_PAGE.ordinal()) {
            return new ListItemMatchCardPage(inflater.inflate(R.layout.list_item_matchcard_page, parent, false));
        }

        return null;
    }

    /**
     * Binds in a fixed order: common card fields, share-mode state, sport-specific fields (which
     * also set mHomeTeam and mAwayTeam), click listener, share-click listener, then the reminder
     * control that reads the team names. Holders are recycled, so every branch resets the views it
     * may have changed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        final int viewType = getItemViewType(position);

        if (viewType == ViewType.HEADER.ordinal()) {
            HeaderItemMatchCentre holder = (HeaderItemMatchCentre) viewHolder;
            // Header entries in mFixtures are plain Strings.
            holder.setTitle((String) mFixtures.get(position));

        } else {
            BaseFixture baseFixture = (BaseFixture) mFixtures.get(position);

            // A null entry leaves the holder as it was.
            if (baseFixture == null) {
                return;
            }

            final ListItemMatchCard matchCardViewHolder = (ListItemMatchCard) viewHolder;
            matchCardViewHolder.setTitle(baseFixture.tournament);
            matchCardViewHolder.setSportLogo(baseFixture.getSportString());
            matchCardViewHolder.setCardStatus(baseFixture.getStatusCode(), baseFixture.getSport());
            matchCardViewHolder.showHighlightVideoIcon(((BaseFixture) mFixtures.get(position)).hasVideos);
            // Live-video channels are shown only for upcoming or live fixtures; every other status
            // clears the icon explicitly so a recycled holder does not keep it.
            if (baseFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE ||
                    baseFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE) {
                matchCardViewHolder.showLiveVideoIcon(((BaseFixture) mFixtures.get(position)).hasLiveVideos,
                        ((BaseFixture) mFixtures.get(position)).channels);
            } else {
                matchCardViewHolder.showLiveVideoIcon(false, null);
            }

            // In share mode the card shows the selection holder and is marked selected only if the
            // helper already holds this fixture id.
            if (mShareImageState) {
                matchCardViewHolder.showShareStateHolder();
                if (mMatchcardShareHelper != null && mMatchcardShareHelper.matchcardExists(baseFixture.id)) {
                    matchCardViewHolder.updateCardSelectedState(true);
                } else {
                    matchCardViewHolder.updateCardSelectedState(false);
                }
            } else {
                // Outside share mode the selection views are reset, which also clears state left
                // on a recycled holder.
                matchCardViewHolder.hideShareStateHolder();
                matchCardViewHolder.updateCardSelectedState(false);
            }

            if (viewType == ViewType.ITEM_FOOTBALL_RUGBY.ordinal()) {

                FootballRugbyFixture fixture = (FootballRugbyFixture) baseFixture;

                ListItemMatchCardFootballRugby holder = (ListItemMatchCardFootballRugby) viewHolder;
                // Status and bold text are reset first because the holder may still show another
                // fixture's state.
                holder.hideStatus();
                holder.clearTeamBold();

                // A live match without live scoring gets a null status.
                if (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE && !fixture.isLiveScored) {
                    holder.setStatus(null);
                }

                // Live matches without live scoring get blank scores, like non-live matches.
                if (shouldShowScore(fixture)) {
                    if (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE && !fixture.isLiveScored) {
                        holder.setHomeScore(null);
                        holder.setAwayScore(null);
                    } else if (fixture.home_team != null && fixture.away_team != null) {
                        // Penalties appear in parentheses after both scores when either side has
                        // any. For example, home score 1 with 4 penalties and away score 1 with 3
                        // penalties show "1 (4)" and "1 (3)".
                        if (fixture.home_team.penalties > 0 || fixture.away_team.penalties > 0) {

                            holder.setHomeScore(String.format("%s (%s)",
                                    fixture.home_team.score,
                                    fixture.home_team.penalties));

                            holder.setAwayScore(String.format("%s (%s)",
                                    fixture.away_team.score,
                                    fixture.away_team.penalties));
                        } else {
                            holder.setHomeScore(fixture.home_team.score);
                            holder.setAwayScore(fixture.away_team.score);
                        }
                    }
                } else {
                    holder.setHomeScore(null);
                    holder.setAwayScore(null);
                }

                if (fixture.home_team != null) {
                    mHomeTeam = fixture.home_team.name;
                    holder.setHomeName(fixture.home_team.name);
                    holder.setHomeImageUrl(fixture.home_team.image_url);

                    // The winner is made bold only for results; clearTeamBold above removes bold
                    // from earlier binds.
                    if (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {
                        holder.setBoldHomeWinner(fixture.home_team.winner);
                    }
                } else {
                    // A missing team leaves a blank name and image, and the reminder below gets an
                    // empty team name.
                    mHomeTeam = "";
                    holder.setHomeName("");
                    holder.setImageEmpty(holder.mHomeImage);
                }

                if (fixture.away_team != null) {
                    mAwayTeam = fixture.away_team.name;
                    holder.setAwayName(fixture.away_team.name);
                    holder.setAwayImageUrl(fixture.away_team.image_url);

                    if (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {
                        holder.setBoldAwayWinner(fixture.away_team.winner);
                    }
                } else {
                    mAwayTeam = "";
                    holder.setAwayName("");
                    holder.setImageEmpty(holder.mAwayImage);
                }

                // Football and rugby cards show only the start time in the footer.
                holder.setFooter(fixture.getStarts_at());

            } else if (viewType == ViewType.ITEM_CRICKET.ordinal()) {

                CricketFixture fixture = (CricketFixture) baseFixture;

                ListItemMatchCardCricket holder = (ListItemMatchCardCricket) viewHolder;
                // The cricket summary is always set; bold is then reset like the football card.
                holder.setSummary(fixture.summary);
                holder.clearTeamBold();

                if (fixture.home_team != null) {
                    mHomeTeam = fixture.home_team.name;
                    holder.setHomeName(fixture.home_team.name);

                    if (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {
                        holder.setBoldHomeWinner(fixture.home_team.winner);
                    }

                    // Cricket scores are set per team, and only for live or result fixtures.
                    if (shouldShowScore(fixture)) {
                        holder.setHomeScore(fixture.home_team.score);
                    } else {
                        holder.setHomeScore(null);
                    }

                    holder.setHomeImageUrl(fixture.home_team.image_url);
                } else {
                    mHomeTeam = "";
                    holder.setHomeName("");
                    holder.setHomeScore(null);
                    holder.setImageEmpty(holder.mHomeImage);
                }

                if (fixture.away_team != null) {
                    mAwayTeam = fixture.away_team.name;
                    holder.setAwayName(fixture.away_team.name);

                    if (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {
                        holder.setBoldAwayWinner(fixture.away_team.winner);
                    }

                    if (shouldShowScore(fixture)) {
                        holder.setAwayScore(fixture.away_team.score);
                    } else {
                        holder.setAwayScore(null);
                    }

                    holder.setAwayImageUrl(fixture.away_team.image_url);
                } else {
                    mAwayTeam = "";
                    holder.setAwayName("");
                    holder.setAwayScore(null);
                    holder.setImageEmpty(holder.mAwayImage);
                }

                // The cricket footer combines the start time with the fixture's game field.
                holder.setFooter(fixture.getStarts_at(), fixture.game);

            } else if (viewType == ViewType.ITEM_GOLF_STROKE.ordinal()) {

                GolfFixture fixture = (GolfFixture) baseFixture;

                ListItemMatchCardGolfStroke holder = (ListItemMatchCardGolfStroke) viewHolder;
                holder.setName(fixture.name);

                // A leaderboard is shown only for live or finished tournaments that have at least
                // one person.
                if (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE ||
                        fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {

                    if (!fixture.people.isEmpty()) {

                        // Tablets get the full list of people; phones get only the first entry.
                        if (Generic.getIsTablet(mContext.getResources()) ||
                                Generic.getIsBigTablet(mContext.getResources())) {
                            holder.setLeaderBoard(fixture.people);
                        } else {
                            holder.setLeaderBoard(fixture.people.get(0));
                        }

                    } else {
                        holder.hideLeaderBoard();
                    }
                } else {
                    holder.hideLeaderBoard();
                }

                holder.setFooter(fixture.getStarts_at(), fixture.getEnds_at());

                // Stroke play has no teams, so the reminder is built with null team names.
                mHomeTeam = null;
                mAwayTeam = null;

            } else if (viewType == ViewType.ITEM_GOLF_MATCHPLAY.ordinal()) {

                GolfFixture golf = (GolfFixture) baseFixture;

                ListItemMatchCardGolfMatchPlay holder = (ListItemMatchCardGolfMatchPlay) viewHolder;
                holder.setName(golf.name);

                // Cleared first so a missing team leaves null instead of a value from an earlier
                // bind.
                mHomeTeam = null;
                mAwayTeam = null;

                if (golf.home_team != null && golf.home_team.name != null) {
                    mHomeTeam = golf.home_team.name;
                }

                if (golf.away_team != null && golf.away_team.name != null) {
                    mAwayTeam = golf.away_team.name;
                }

                holder.setFooter(golf.getStarts_at(), golf.getEnds_at());

                String roundValue = "";

                // The round label shows the completed string for results, the current round for
                // live play, and nothing for any other status.
                if (golf.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {
                    roundValue = holder.itemView.getContext().getString(R.string.label_compeled);
                } else if (golf.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE) {
                    roundValue = golf.round;
                } else {
                    roundValue = "";
                }

                holder.setMatchPlayRound(roundValue);

                if (golf.home_team != null && golf.away_team != null) {
                    // The first argument tells the holder whether the start time has already
                    // passed.
                    holder.setMatchPlayTeams(golf.getStartsAt().isBeforeNow(), golf.home_team, golf.away_team);
                } else {
                    holder.hideTeamView();
                }

            } else if (viewType == ViewType.ITEM_MOTORSPORT.ordinal()) {

                MotorsportFixture fixture = (MotorsportFixture) baseFixture;

                ListItemMatchCardMotorsport holder = (ListItemMatchCardMotorsport) viewHolder;
                holder.setLocation(fixture.location);
                holder.setName(fixture.name);

                mHomeTeam = null;
                mAwayTeam = null;

                // The status is shown only for a live race without live scoring. Otherwise
                // finishing positions are preferred, the grid is used when there are none (flagged
                // true), and the result view is hidden when neither has entries.
                if (fixture.getStatusCode() != Constants.STATUS_CODE_FIXTURE.LIVE || fixture.isLiveScored) {
                    holder.hideStatus();

                    if (fixture.positions != null && fixture.positions.size() > 0) {
                        holder.setPositions(fixture.positions, false);
                    } else if (fixture.grid != null && fixture.grid.size() > 0) {
                        holder.setPositions(fixture.grid, true);
                    } else {
                        holder.hideResultView();
                    }
                } else {
                    holder.showStatus();
                    holder.hideResultView();
                }

                holder.setFooter(fixture.getStarts_at());

            } else if (viewType == ViewType.ITEM_TENNIS.ordinal()) {

                // Tennis cards set no team names and get no reminder control.
                TennisFixture fixture = (TennisFixture) baseFixture;

                ListItemMatchCardTennis holder = (ListItemMatchCardTennis) viewHolder;
                holder.setImage(fixture.image);

                holder.setTournamentName(fixture.name);
                holder.setTournamentCategory(fixture.category);

                holder.setFooter(fixture.getStarts_at(), fixture.getEnds_at());

            } else if (viewType == ViewType.ITEM_PAGE.ordinal()) {

                // Page entries, chosen in getItemViewType by content type whatever the sport, show
                // a title and description and the start and end dates.
                ListItemMatchCardPage holder = (ListItemMatchCardPage) viewHolder;

                holder.setTitle(baseFixture.name);
                holder.setPageDescription(baseFixture.description);

                mHomeTeam = null;
                mAwayTeam = null;

                holder.setFooter(baseFixture.getStarts_at(), baseFixture.getEnds_at());
            }

            // The position and fixture id are captured when the listener is created during
            // binding, not when the click happens. The bounds check in onClick stops a click whose
            // position no longer fits the list.
            matchCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                int adapterPosition = matchCardViewHolder.getAdapterPosition();
                String fixtureId = ((BaseFixture) mFixtures.get(adapterPosition)).id;

                @Override
                public void onClick(View v) {

                    if (mEventListener == null || (adapterPosition < 0 || adapterPosition >= mFixtures.size())) {
                        return;
                    }

                    // In share mode a click gives haptic feedback and toggles the card in the
                    // helper. On add, the selection holder is hidden before the view is passed to
                    // addMatchcardImage, so the view is passed without it showing.
                    if (mShareImageState) {
                        matchCardViewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                        if (mMatchcardShareHelper.matchcardExists(fixtureId)) {
                            mMatchcardShareHelper.removeMatchcardImage(fixtureId);
                        } else {
                            matchCardViewHolder.hideShareStateHolder();
                            mMatchcardShareHelper.addMatchcardImage(fixtureId, matchCardViewHolder.itemView);
                        }

                        // Rebinds only this row to redraw its selection state; the host then gets
                        // the new count.
                        notifyItemChanged(adapterPosition);
                        mEventListener.updateActionModeCount(mMatchcardShareHelper.getShareImagesCount());
                    } else {
                        mEventListener.onItemClick(adapterPosition, ((BaseFixture)mFixtures.get(adapterPosition)));
                    }
                }
            });

            // The share click is attached only outside share mode and removed inside it, so a
            // second share click cannot start a new selection while one is running.
            if (!mShareImageState) {
                matchCardViewHolder.setOnItemShareClick(new ListItemMatchCard.OnItemShareClickListener() {
                    int adapterPosition = viewHolder.getAdapterPosition();

                    @Override
                    public boolean onItemClick(View view) {

                        if (mEventListener == null) {
                            return false;
                        }

                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        CardView matchcardView = (CardView) view;
                        // The foreground is cleared before the card view is passed to the helper.
                        matchcardView.setForeground(null);

                        // A new helper starts each selection, with the clicked card as its first
                        // entry.
                        mMatchcardShareHelper = new MatchcardShareHelper();
                        mMatchcardShareHelper.addMatchcardImage(((BaseFixture)mFixtures.get(adapterPosition)).id,
                                matchcardView);

                        mShareImageState = true;

                        // Rebinds every row so all cards show their selection holders and hide
                        // reminders, then asks the host to show the share menu.
                        notifyDataSetChanged();
                        mEventListener.displayShareContextMenu();

                        return true;
                    }
                });
            } else {
                matchCardViewHolder.removeOnItemShareClick();
            }

            // reminders are not used for tennis
            if (viewType != ViewType.ITEM_TENNIS.ordinal()) {
                // The reminder control appears only outside share mode, for upcoming fixtures with
                // a start time that ReminderHelper accepts; every other case hides it so recycled
                // holders do not keep it.
                if (!mShareImageState && baseFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE &&
                        baseFixture.getStarts_at() != null && ReminderHelper.canSetReminder(baseFixture.getStarts_at())) {

                    matchCardViewHolder.setReminderVisibility(View.VISIBLE);

                    // Built from this bind's fixture and the team names set by the sport branch
                    // above, tagged with the "match card" location.
                    final Reminder reminderObj = new Reminder();
                    reminderObj.fixtureId = baseFixture.id;
                    reminderObj.eventStart = baseFixture.getStarts_at();
                    reminderObj.tournament = baseFixture.tournament;
                    reminderObj.match = baseFixture.name;
                    reminderObj.sportType = baseFixture.getSport().ordinal();
                    reminderObj.sportName = baseFixture.getSportString();
                    reminderObj.awayTeam = mAwayTeam;
                    reminderObj.homeTeam = mHomeTeam;
                    reminderObj.location = "match card";
                    // The initial icon state comes from ReminderHelper, so reminders set elsewhere
                    // show as set here.
                    matchCardViewHolder.setReminderState(ReminderHelper.isReminderSet(matchCardViewHolder.itemView.getContext(), reminderObj));

                    // The lambdas read mEventListener through this reference when a message
                    // arrives, so the listener current at that moment gets the message.
                    final MatchCentreAdapter outerAdapterInstance = this;

                    matchCardViewHolder.setReminderClickListener(view -> {
                        // With no reminder set, addReminder offers choices anchored on the
                        // reminder icon; the chosen item's id becomes the reminder type and
                        // createReminder runs. The icon turns on only if creation succeeds.
                        if (!matchCardViewHolder.getReminderState()) {
                            ReminderHelper.addReminder(matchCardViewHolder.itemView.getContext(), reminderObj,
                                    item -> {

                                    reminderObj.reminderType = item.getItemId();

                                    boolean isReminderSet = ReminderHelper.createReminder(
                                            matchCardViewHolder.itemView.getContext(),
                                            reminderObj,
                                            true,
                                            message -> {

                                            if (outerAdapterInstance.mEventListener != null) {
                                                outerAdapterInstance.mEventListener.displayMessage(message);
                                            }
                                        });

                                    if (isReminderSet) {
                                        matchCardViewHolder.setReminderState(true);
                                    }

                                    return true;
                            }, matchCardViewHolder.getReminderIcon());
                        } else {
                            // Removing an existing reminder turns the icon off only if
                            // ReminderHelper reports success; messages go to the host either way.
                            boolean isSuccessfullyRemoved = ReminderHelper.removeReminder(matchCardViewHolder.itemView.getContext(),
                                    reminderObj,
                                    true, message -> {

                                        if (outerAdapterInstance.mEventListener != null) {
                                            outerAdapterInstance.mEventListener.displayMessage(message);
                                        }
                            });

                            if (isSuccessfullyRemoved) {
                                matchCardViewHolder.setReminderState(false);
                            }
                        }
                    });

                } else {
                    matchCardViewHolder.setReminderVisibility(View.GONE);
                }
            }

        }
    }

    /* only show score for live and results */
    private boolean shouldShowScore(BaseFixture fixture) {
        // True for live and result statuses only; upcoming, postponed and the other statuses give
        // false.
        return fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE ||
                fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT;
    }

    @Override
    public int getItemCount() {
        // Zero until addFixtures first creates the list.
        return mFixtures != null ? mFixtures.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // String entries get HEADER; so does any call made while mFixtures is null.
        if (mFixtures != null && mFixtures.get(position) instanceof BaseFixture) {

            BaseFixture baseFixture = (BaseFixture) mFixtures.get(position);

            // The page content type is checked before the sport, so a page of any sport uses the
            // page layout.
            if (baseFixture.getContentType() == Constants.CONTENT_TYPE.PAGE) {
                return ViewType.ITEM_PAGE.ordinal();
            }

            switch (baseFixture.getSport()) {
                case FOOTBALL:
                    return ViewType.ITEM_FOOTBALL_RUGBY.ordinal();

                case RUGBY:
                    return ViewType.ITEM_FOOTBALL_RUGBY.ordinal();

                case CRICKET:
                    return ViewType.ITEM_CRICKET.ordinal();

                // A golf fixture whose class name is not "golf" falls through to the MOTORSPORT
                // case and gets the motorsport layout.
                case GOLF:

                    if (baseFixture.getClass_name().equalsIgnoreCase("golf")) {

                        GolfFixture fixture = (GolfFixture) baseFixture;

                        // "match" and "matchalt" in any letter case mean match play; any other
                        // value, null included, means stroke play.
                        if ("match".equalsIgnoreCase(fixture.match_type) ||
                                "matchalt".equalsIgnoreCase(fixture.match_type)) {
                            return ViewType.ITEM_GOLF_MATCHPLAY.ordinal();
                        } else {
                            return ViewType.ITEM_GOLF_STROKE.ordinal();
                        }
                    }

                case MOTORSPORT:
                    return ViewType.ITEM_MOTORSPORT.ordinal();

                case TENNIS:
                    return ViewType.ITEM_TENNIS.ordinal();

                // Sports without a case get ITEM_NONE, which has no branch in onCreateViewHolder.
                default:
                    return ViewType.ITEM_NONE.ordinal();
            }
        }

        return ViewType.HEADER.ordinal();
    }

    /**
     * Every row is rebound so the change in share mode takes effect on all visible cards.
     */
    private void updateShareImageState(boolean isOn) {
        mShareImageState = isOn;
        notifyDataSetChanged();
    }

    /**
     * Ordinals of these constants are the view type ints passed between getItemViewType,
     * onCreateViewHolder and onBindViewHolder, so a new constant needs a branch in each of them.
     */
    public enum ViewType {
        HEADER,
        ITEM_FOOTBALL_RUGBY,
        ITEM_CRICKET,
        ITEM_GOLF_STROKE,
        ITEM_GOLF_MATCHPLAY,
        ITEM_MOTORSPORT,
        ITEM_TENNIS,
        ITEM_PAGE,
        ITEM_NONE
    }
}
