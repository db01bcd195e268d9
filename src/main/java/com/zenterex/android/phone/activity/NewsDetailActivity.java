/*
 * Shows one news article on a detail screen. onCreate takes the Article from saved state or the
 * launching intent, sets the toolbar title, headline, date, description and image, and reports a
 * view event. onSaveInstanceState writes the same Article back, so a recreated screen reads it
 * before the intent. The share menu item builds a plain-text share intent from the article's name
 * and url.
 */
package com.zenterex.android.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.articles.Article;

/**
 * News article detail: NewsListFragment hands it the Article in ARG_ARTICLE, with the parent
 * screen's AppData state. Shows the article's sport or
 * tournament, headline, date, image and text, and shares it, in the manner of the other detail
 * screens.
 */
public class NewsDetailActivity extends BaseDetailActivity {

    /**
     * Intent extra key that the launching screen sets; onCreate reads it only when there is no
     * saved state.
     */
    public static final String ARG_ARTICLE = "ARG_ARTICLE";
    /**
     * Bundle key kept separate from the intent key and used only for instance state.
     */
    private static final String STATE_ARTICLE = "STATE_ARTICLE";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.news_detail_img)
    ImageView mImage;

    @BindView(R.id.news_detail_title)
    TextView mTitleView;

    @BindView(R.id.news_detail_date)
    TextView mDate;

    @BindView(R.id.news_detail_headline)
    TextView mHeadline;

    @BindView(R.id.news_detail_desc)
    TextView mDesc;

    /**
     * Set once in onCreate, then read by the share item and by the save callback.
     */
    private Article mArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // Saved state takes priority over the intent, as in the other detail screens.
        if (savedInstanceState != null) {
            mArticle = savedInstanceState.getParcelable(STATE_ARTICLE);
        } else {
            mArticle = getIntent().getParcelableExtra(ARG_ARTICLE);
        }

        setSportName(mArticle.sport);
        setTournamentName(mArticle.tournament);
        // The tournament names the screen; without one, the sport does, as on the news card.
        String title = (mArticle.tournament == null || mArticle.tournament.isEmpty())
                ? mArticle.sport : mArticle.tournament;
        setActionBarTitle(title, "");
        initialiseActionBar(mToolbar);

        // An article without an image passes null to both analytics and Picasso; Picasso then
        // shows the placeholder and makes no request.
        String imageUrl = mArticle.image != null ? mArticle.image.url : null;
        mAnalyticHelper.trackStateNewsView(mArticle.name, mArticle.description, imageUrl,
                mArticle.sport, mArticle.tournament);

        // The body repeats the computed title, so an article with tournament X shows X in both the
        // toolbar and here, and one with an empty tournament shows its sport in both.
        mTitleView.setText(title);
        mHeadline.setText(mArticle.name);
        // The start time is formatted with the app's shared date pattern constant.
        mDate.setText(mArticle.getStartsAt().toString(Constants.EE_dd__MMM_HH_mm));
        mDesc.setText(mArticle.description);
        // noFade shows the loaded image at once, without Picasso's fade-in.
        Picasso.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_news_thumbnail)
                .noFade()
                .into(mImage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Article is stored after super, so onCreate can prefer this copy over the intent
        // extra when the screen is recreated.
        outState.putParcelable(STATE_ARTICLE, mArticle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        // Returning true makes the inflated share item visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                return true;

            case R.id.menu_share:
                mAnalyticHelper.trackActionNewsShare(mSportName);
                // The string resource supplies the sentence, filled in order with the headline and
                // then the url.
                String shareText = String.format(getString(R.string.label_im_reading),
                        mArticle.name, mArticle.url);
                Intent shareIntent = ShareCompat.IntentBuilder.from(this).setSubject(mArticle.name)
                        .setText(shareText).setType("text/plain").getIntent();
                startActivity(shareIntent);
                return true;
        }
        // Any other item is handled by the base activity.
        return super.onOptionsItemSelected(item);
    }
}
