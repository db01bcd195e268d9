/*
 * Header row for one round group in the expandable list, showing the round text and an arrow icon.
 * mExpanded mirrors the group state. bind copies that state from the model and sets the matching
 * arrow at once, while expand and collapse flip it and play a half-turn rotation before swapping
 * the arrow image.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisRoundHeader;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class TennisRoundHeaderViewHolder extends GroupViewHolder {

    /**
     * Start and end angles in degrees: a half turn, so an up arrow spins into a down arrow and
     * back.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    @BindView(R.id.tennis_round_tier_text)
    TextView mTierText;
    @BindView(R.id.tennis_round_tier_icon)
    ImageView mTierIcon;

    /**
     * Tracks the state the icon shows, so expand or collapse animate only on a real change and not
     * on a repeated call.
     */
    private boolean mExpanded = false;

    public TennisRoundHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Sets the icon directly, with no animation, so a recycled header matches its group's state at
     * once.
     */
    public void bind(@NonNull TennisRoundHeader genre) {
        mTierText.setText(genre.getHeaderText());

        mExpanded = genre.isExpanded();
        rotateArrowIcon();
    }

    @Override
    public void expand() {
        super.expand();
        // mExpanded is set before animating, so the image swap at the end of the animation picks
        // the new state.
        if (!mExpanded) {
            mExpanded = true;
            animateArrowIcon();
        }
    }

    @Override
    public void collapse() {
        super.collapse();
        if (mExpanded) {
            mExpanded = false;
            animateArrowIcon();
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void animateArrowIcon() {
        // Rotates about the icon's own centre, which is half its width and half its height.
        RotateAnimation rotateAnimation = new RotateAnimation(INITIAL_POSITION, ROTATED_POSITION,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(300);
        rotateAnimation.setRepeatCount(0);
        // With fillAfter false, the icon drops back to 0 degrees when the 300 ms run ends.
        // onAnimationEnd then shows the flipped image, so the arrow ends pointing the new way.
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animationStart) {
            }

            @Override
            public void onAnimationEnd(Animation animationEnd) {
                rotateArrowIcon();
            }

            @Override
            public void onAnimationRepeat(Animation animationRep) {
            }
        });

        mTierIcon.startAnimation(rotateAnimation);
    }

    /**
     * The less icon is shown while expanded, the more icon while collapsed.
     */
    private void rotateArrowIcon() {
        if (mExpanded) {
            mTierIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
        } else {
            mTierIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
        }
    }
}
