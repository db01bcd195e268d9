/*
 * Shows a list of news articles, one row per article. setData swaps in a new list and redraws
 * everything. addData appends a page and announces only the inserted range. clearData empties the
 * current list in place. Binding fills a row's title, logo, blurb, date, headline and image, then
 * attaches a click handler. The handler reports the row's current position and article. Recycling
 * a row removes that handler and clears its image.
 */
package com.zenterex.android.phone.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.articles.Article;
import com.zenterex.android.phone.viewholder.ListItemNews;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<ListItemNews> {

    public interface OnItemClickListener {
        void onItemClick(int position, Article article);
    }

    /**
     * Held by reference, not copied: setData, and addData on its first call, adopt the caller's
     * list, so later addAll and clear calls change that caller's list too.
     */
    private ArrayList<Article> mArticles;
    @Nullable
    private OnItemClickListener mOnItemClickListener;
    /**
     * Becomes true once addData sees a current sport named NONE, in any letter case; nothing here
     * sets it back to false.
     */
    private boolean mHomeScreen = false;

    public NewsAdapter() { }

    public void setData(ArrayList<Article> articles) {
        mArticles = articles;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mArticles != null) {
            mArticles.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Needs appData and its current sport to be non-null. With 10 rows already shown and 5
     * articles passed in, the 5 are appended and notifyItemRangeInserted(10, 5) animates only
     * them; with no list yet, the passed list is adopted and the range starts at 0.
     */
    public void addData(ArrayList<Article> articles, AppData appData) {
        if(appData.getCurrentSport().name().equalsIgnoreCase("NONE")){
            mHomeScreen = true;
        }
        if (articles != null) {
            int oldSize = mArticles != null ? mArticles.size() : 0;

            if (mArticles != null) {
                mArticles.addAll(articles);
            } else {
                mArticles = articles;
            }
            int noOfItemsAdded = articles.size();
            notifyItemRangeInserted(oldSize, noOfItemsAdded);
        }
    }

    @Override
    public ListItemNews onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_news, parent, false);

        return new ListItemNews(view);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ListItemNews holder, int position) {
        // Indexes mArticles directly; getItemCount reports 0 while it is null, so binding only
        // happens once data exists.
        Article article = mArticles.get(position);

        String sport = article.sport;

        String tournament;
        // Falls back to the sport name, so a blank tournament with sport "Tennis" gives the title
        // "Tennis".
        if (article.tournament == null || article.tournament.isEmpty()) {
            tournament = sport;
        } else {
            tournament = article.tournament;
        }
        holder.setTitle(tournament);

        holder.setSportLogo(article.sport);
        holder.setBlurb(article.description);

        holder.setDate(article.getStartsAt());
        holder.setHeadline(article.name);

        // A missing image or URL passes null to the holder.
        String url = (article.image != null && article.image.url != null) ? article.image.url : null;
        holder.setImageUrl(url);

        // The listener field is read at click time, so a later setOnItemClickListener still
        // applies. getAdapterPosition gives the row's current index even after inserts shifted it.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition(), article);
            }
        });
    }

    @Override
    public void onViewRecycled(ListItemNews holder) {
        super.onViewRecycled(holder);
        // Drops the handler so a reused holder no longer captures the previous article.
        holder.itemView.setOnClickListener(null);
        holder.clearImage();
    }

    @Override
    public int getItemCount() {
        return mArticles != null ? mArticles.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so recycled holders are only reused at the same
        // position. onCreateViewHolder ignores the type and inflates one layout for all.
        return position;
    }

}
