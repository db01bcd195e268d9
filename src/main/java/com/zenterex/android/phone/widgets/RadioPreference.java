/*
 * Shows a preference row holding a radio button whose state mirrors isChecked, and reports clicks
 * on the whole row with the preference's key. A click does not change the checked state by itself.
 * The state changes only through setChecked, which rebinds the row only when the value actually
 * differs.
 */
package com.zenterex.android.phone.widgets;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.zenterex.android.phone.R;

public class RadioPreference extends Preference implements View.OnClickListener
{
  boolean isChecked;
  RadioButtonClickedListener mClickedListener;

  public RadioPreference(Context context)
  {
    this(context, null);
  }

  public RadioPreference(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public RadioPreference(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setLayoutResource(R.layout.preference_radio);
  }

  @Override
  protected void onBindView(View view)
  {
    super.onBindView(view);

    // The layout set in the constructor must contain a RadioButton with this id.
    RadioButton rb = (RadioButton) view.findViewById(R.id.radio);
    rb.setChecked(isChecked);
    view.setOnClickListener(this);
  }

  public void setChecked(boolean isChecked)
  {
    if (isChecked != this.isChecked)
    {
      this.isChecked = isChecked;
      notifyChanged();
    }
  }

  public void setOnClickedListener(RadioButtonClickedListener clickedListener) {
    mClickedListener = clickedListener;
  }

  @Override
  public void onClick(View v) {
    if (mClickedListener != null)
      mClickedListener.onRadioButtonClicked(getKey());
  }

  public interface RadioButtonClickedListener {
    void onRadioButtonClicked(String key);
  }
}
