/*
 * Dialog that shows a title, a wheel picker labelled with day counts, and a choose button. Callers
 * construct it, call setupPicker with a range, attach their own handler through getBtnOK, and read
 * getSelectedValue. The views are bound in the constructor, so the setup and read methods work
 * only on a constructed dialog.
 */
package com.app.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flower.plant.identification.R;
import com.shawnlin.numberpicker.NumberPicker;

public class SpinnerTextDialog extends Dialog {

    public Context context;

    @BindView(R.id.tv_choose)
    public TextView btnOK;
    @BindView(R.id.wheelview)
    public NumberPicker numPicker;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public int selectedValue = 1;
    public String[] dayLabels = {};

    public SpinnerTextDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public TextView getBtnOK() {
        return btnOK;
    }

    /**
     * Reads the picker's current value on each call and stores it in selectedValue as a side
     * effect.
     */
    public Integer getSelectedValue() {
        selectedValue = numPicker.getValue();
        return selectedValue;
    }

    public void initView() {
        setContentView(R.layout.spinner_picker_dialog);
        ButterKnife.bind(this);
    }

    /**
     * Builds one label per integer in the inclusive range and uses the singular word only for 1.
     * For example, start 1 and end 3 give "1 day", "2 days", "3 days". An end more than one below
     * the start makes the array length negative, which throws NegativeArraySizeException.
     */
    public final String[] buildDayLabels(int startValue, int endValue) {
        String[] labels = new String[endValue - startValue + 1];
        for (int i = startValue; i <= endValue; i++) {
            labels[i - startValue] = i + (i == 1 ? " " + context.getString(R.string.day) : " " + context.getString(R.string.days));
        }
        return labels;
    }

    public void setupPicker(String title,int startValue, int endValue, int initialValue) {
        dayLabels = buildDayLabels(startValue, endValue);
        tvTitle.setText(title);
        numPicker.setMinValue(startValue);
        numPicker.setMaxValue(endValue);
        numPicker.setValue(initialValue);
        // The label count is max - min + 1, so there is exactly one label per selectable value,
        // and labels[0] belongs to startValue.
        numPicker.setDisplayedValues(dayLabels);
        numPicker.setWheelItemCount(5);
        numPicker.setWrapSelectorWheel(true);
    }
}
