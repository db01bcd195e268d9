/*
 * Shows one hole of a player's scorecard, or the total line, as hole, par and score cells.
 * setGolfPlayerResult prints the hole number and colours the score by strokes relative to par
 * through colorResForScoreOnPar. setGolfTotalResult prints a total label in bold on a fixed
 * highlight colour. Both methods reset all three typefaces on each call, so a view used for one
 * kind of row shows the right weight when reused for the other.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPersonScorecard;

public class ListItemGolfPhoneResultDetail extends BaseViewHolder {

    @BindView(R.id.golfphone_score)
    TextView mScore;

    @BindView(R.id.golfphone_par)
    TextView mPar;

    @BindView(R.id.golfphone_hole)
    TextView mHole;

    private Context mContext;

    public ListItemGolfPhoneResultDetail(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * par and strokes may be null; a null value leaves that cell's text, and the score background,
     * as they were.
     */
    public void setGolfPlayerResult(@NonNull GolfPersonScorecard.Round.Hole holeResult) {
        Typeface font = Typeface.defaultFromStyle(Typeface.NORMAL);
        mPar.setTypeface(font);
        mHole.setTypeface(font);
        mScore.setTypeface(font);

        mHole.setText(String.valueOf(holeResult.number));

        if (holeResult.par != null)
            mPar.setText(holeResult.par);

        if (holeResult.strokes != null) {
            mScore.setText(String.valueOf(holeResult.strokes));
        }

        if (holeResult.par != null && holeResult.strokes != null) {
            // Returns 0 when strokes is 0, and setBackgroundResource(0) removes the background.
            int backgroundColor = colorResForScoreOnPar(holeResult.strokes, holeResult.par);
            mScore.setBackgroundResource(backgroundColor);
        }

    }

    public void setGolfTotalResult(@NonNull GolfPersonScorecard.Round.Hole holeResult) {
        Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
        mPar.setTypeface(font);
        mHole.setTypeface(font);
        mScore.setTypeface(font);

        mHole.setText(mContext.getString(R.string.label_total));

        if (holeResult.par == null)
            mPar.setText("-");
        else
            mPar.setText(String.valueOf(holeResult.par));

        // strokes is unboxed here, so the total row needs it non-null; a total of 0 is shown as a
        // dash.
        int score = holeResult.strokes;

        if (score == 0) {
            mScore.setText("-");
        } else {
            mScore.setText(String.valueOf(score));
        }

        mScore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cardview_highlight_background));
    }

    /**
     * par must parse as an integer, or Integer.parseInt throws NumberFormatException, and it is
     * parsed even when score is 0. A score of 1 returns the ace drawable before par is compared.
     * For example, 3 strokes on par "4" gives -1, the birdie drawable; 6 strokes on par "4" gives
     * 2, the double-bogey drawable.
     */
    private int colorResForScoreOnPar(int score, String par) {

        int scorePar = Integer.parseInt(par);

        // if 0, then there's not yet any score, so just use the default setting
        if (score == 0)
            return 0;

        // ACE
        if (score == 1)
            return R.drawable.golf_aces_key;

        // get the score status (eagle, bogey, etc)
        int scoreStatus = score - scorePar;

        // Differences below -3, e.g. 2 strokes on par 6 giving -4, fall through to the par
        // drawable at the end.
        if (scoreStatus == -3) {
            return R.drawable.golf_albatross_key;
        } else if (scoreStatus == -2) {
            return R.drawable.golf_eagle_key;
        } else if (scoreStatus == -1) {
            return R.drawable.golf_birdie_key;
        } else if (scoreStatus == 0) {
            return R.drawable.golf_par_key;
        } else if (scoreStatus == 1) {
            return R.drawable.golf_bogey_key;
        } else if (scoreStatus >= 2) {
            // just like a bogey but in this case, it ranges from 2 - infinity
            return R.drawable.golf_dbbogey_key;
        }

        return R.drawable.golf_par_key;
    }

}
