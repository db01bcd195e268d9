/*
 * Supplies a menu item's action view as a checkable button inflated from a layout, and relays its
 * check changes to one callback. setChecked and setText may be called before or after
 * onCreateActionView. Their values are stored and applied when the button is inflated, or applied
 * at once if it already exists. Each check change plays a click sound and then calls the listener,
 * if one is set.
 */
package com.zenterex.android.phone.widgets;

import android.content.Context;
import android.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CompoundButton;

import com.zenterex.android.phone.R;

public class NativeFilterActionProvider extends ActionProvider implements CompoundButton.OnCheckedChangeListener {
  private Context mContext;
  private CompoundButton mCheckBox;
  /**
   * Boxed so that null can mean no state was requested yet; onCreateActionView then leaves the
   * inflated default unchanged.
   */
  private Boolean mDefaultCheckedState;
  private String mText;
  private OnCheckedChangedListener mCheckedChangedListener;

  public NativeFilterActionProvider(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public View onCreateActionView() {
    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
    mCheckBox = (CompoundButton) layoutInflater.inflate(R.layout.action_view_filter, null, false);
    if (mCheckBox != null) {
      mCheckBox.setOnCheckedChangeListener(this);

      if (mDefaultCheckedState != null)
        mCheckBox.setChecked(mDefaultCheckedState);

      if (mText != null)
        mCheckBox.setText(mText);
    }
    return mCheckBox;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    compoundButton.playSoundEffect(SoundEffectConstants.CLICK);

    if (mCheckedChangedListener != null) {
      mCheckedChangedListener.onCheckedChanged(isChecked);
    }
  }

  public void setChecked(boolean isChecked) {
    mDefaultCheckedState = isChecked;
    if (mCheckBox != null) {
      mCheckBox.setChecked(mDefaultCheckedState);
    }
  }

  public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
    mCheckedChangedListener = listener;
  }

  public void setText(String text) {
    mText = text;
    if (mCheckBox != null) {
      mCheckBox.setText(mText);
    }
  }

  public interface OnCheckedChangedListener {
    void onCheckedChanged(boolean isChecked);
  }
}
