/*
 * Feeds an ExpandableListView of FAQs, one group per question with a single answer child. addFAQs
 * appends FAQs and clearFAQs empties them, while updateDescription replaces one answer with fuller
 * text. highlightQuery stores a search term that both view methods mark with a yellow background
 * wherever it occurs; it takes effect on the next bind, since neither it nor clearFilter refreshes
 * the list. An answer ending in "..." shows a more control that passes the FAQ's position and id
 * to the listener.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.faqs.FAQ;
import com.zenterex.android.phone.pojo.ss4.faqs.FAQDetailResponse;
import com.zenterex.android.phone.pojo.ss4.faqs.FAQResponse;
import com.zenterex.android.phone.viewholder.ListItemFAQAnswer;
import com.zenterex.android.phone.viewholder.ListItemFAQQuestion;

import java.util.ArrayList;

public class FAQAdapter extends BaseExpandableListAdapter {

    private ArrayList<FAQ> mFAQs = new ArrayList<>();
    /**
     * Compared against lowercased text, so only a lowercase term can match; e.g. "Pay" never
     * highlights.
     */
    private String mFilterString;
    private OnViewMoreListener mListener;

    public FAQAdapter(OnViewMoreListener listener) {
        mListener = listener;
    }


    @Override
    public int getGroupCount() {
        return mFAQs != null ? mFAQs.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // Always one child, even when the description is null. In that case getChildView shows an
        // empty answer.
        return 1;
    }

    @Override
    public String getGroup(int i) {
        // An index past the end gives null instead of throwing.
        return mFAQs != null && mFAQs.size() > i ? mFAQs.get(i).title : null;
    }

    @Override
    public String getChild(int i, int i1) {
        return mFAQs != null && mFAQs.size() > i ? mFAQs.get(i).description : null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // childPosition is always 0 with one child per group, so every child id is 0.
        return i * i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String questionText = getGroup(groupPosition);
        Context context = parent.getContext();
        ListItemFAQQuestion questionView;
        if (convertView == null) {
            questionView = new ListItemFAQQuestion(context);
        } else {
            questionView = (ListItemFAQQuestion) convertView;
        }

        // A null or empty term shows the plain text.
        if(mFilterString != null && !mFilterString.equals("")) {
            Spannable wordtoSpan = new SpannableString(questionText);
            if (questionText.toLowerCase().contains(mFilterString)) {
                int indexOfWordToSearch = -1;
                // Each search starts one past the last match, so overlapping matches are all
                // marked; e.g. "aa" in "aaa" marks 0–2 and 1–3.
                while ((indexOfWordToSearch = questionText.toLowerCase().indexOf(mFilterString, indexOfWordToSearch + 1)) != -1) {
                    // 0xFFFFFF00 is the ARGB colour opaque yellow.
                    wordtoSpan.setSpan(new BackgroundColorSpan(0xFFFFFF00), indexOfWordToSearch, indexOfWordToSearch + mFilterString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                questionView.setQuestion(wordtoSpan);
            } else {
                questionView.setQuestion(questionText);
            }
        } else {
            questionView.setQuestion(questionText);
        }

        // The icon shows collapse when open and expand when closed.
        if (isExpanded) {
            questionView.setExpandImage(ContextCompat.getDrawable(context, R.drawable.ic_action_collapse));
        } else {
            questionView.setExpandImage(ContextCompat.getDrawable(context, R.drawable.ic_action_expand));
        }

        return questionView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Shows an empty answer when there is no description for the group.
        ListItemFAQAnswer answerView = null;
        String answerText = getChild(groupPosition, childPosition);
        if (answerText == null) {
            // A missing description becomes an empty answer.
            answerText = "";
        }
        if (answerText != null) {
            Context context = parent.getContext();
            if (convertView == null) {
                answerView = new ListItemFAQAnswer(context);
            } else {
                answerView = (ListItemFAQAnswer) convertView;
            }

            if(mFilterString != null && !mFilterString.equals("")) {
                Spannable wordtoSpan = new SpannableString(answerText);
                if (answerText.toLowerCase().contains(mFilterString)) {
                    int indexOfWordToSearch = -1;
                    while ((indexOfWordToSearch = answerText.toLowerCase().indexOf(mFilterString, indexOfWordToSearch + 1)) != -1) {
                        wordtoSpan.setSpan(new BackgroundColorSpan(0xFFFFFF00), indexOfWordToSearch, indexOfWordToSearch + mFilterString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    answerView.setAnswer(wordtoSpan);
                } else {
                    answerView.setAnswer(answerText);
                }
            } else {
                answerView.setAnswer(answerText);
            }


            // a truncated description ends with "..." and can be expanded
            if (answerText.endsWith("...")) {
                answerView.getmMore().setVisibility(View.VISIBLE);
            } else {
                answerView.getmMore().setVisibility(View.GONE);
            }

            // Set again on each bind so a reused view reports this group; mListener is called
            // without a null check.
            answerView.getmMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the list at tap time, so the FAQ at this position then is the one
                    // passed on.
                    FAQ faq = mFAQs.get(groupPosition);
                    mListener.onViewMore(groupPosition, faq.id);
                }
            });
        }

        return answerView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    /**
     * pos must be a valid index; the FAQ is changed in place, and the refresh rebinds the answer
     * so the "..." check runs on the new text.
     */
    public void updateDescription(FAQDetailResponse detail, int pos) {
        FAQ newDescription = mFAQs.get(pos);
        newDescription.description = detail.description;
        notifyDataSetChanged();
    }

    public void clearFilter() {
        // Set to empty rather than null; both count as no filter.
        mFilterString = "";
    }

    public void clearFAQs() {
        mFAQs.clear();
        notifyDataSetChanged();
    }

    public void addFAQs(FAQResponse response) {

        if(mFAQs == null){
            mFAQs = new ArrayList<FAQ>();
        }

        // Appended as given; duplicates are not removed.
        mFAQs.addAll(response.content);
        notifyDataSetChanged();

    }

    public interface OnViewMoreListener {
        void onViewMore(int position, String id);
    }

    public void highlightQuery(String query) {
        mFilterString = query;
    }
}
