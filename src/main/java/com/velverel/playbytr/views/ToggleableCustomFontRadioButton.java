package com.velverel.playbytr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button that can also be unchecked: tapping it while checked clears the choice, so a
 * form can go back to having no option selected.
 */
public class ToggleableCustomFontRadioButton extends AppCompatRadioButton {

    public ToggleableCustomFontRadioButton(Context context) {
        super(context);
    }

    public ToggleableCustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleableCustomFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        } else if (getParent() instanceof RadioGroup) {
            ((RadioGroup) getParent()).clearCheck();
        } else {
            setChecked(false);
        }
    }
}
