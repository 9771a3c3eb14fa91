/*
 * Shows one list of options in a framework dialog that is built on the first show, so only a title
 * set before then appears, whereas the library's setTitle changes the shown title at any time.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Stand-in for OptionsPickerView of the Android-PickerView library (com.bigkoo.pickerview), which
 * no registry serves here: a dialog holding the framework's NumberPicker over one list of options
 * (each shown with the label after it); confirming tells the listener the chosen index.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final NumberPicker picker;
    private ArrayList<T> items = new ArrayList<>();
    private String label = "";
    private String title;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        updateShownValues();
    }

    public void setLabels(String label) {
        this.label = label == null ? "" : label;
        updateShownValues();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic) {
        picker.setWrapSelectorWheel(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(picker)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, which) -> {
                        if (listener != null) {
                            listener.onOptionsSelect(picker.getValue(), 0, 0);
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void updateShownValues() {
        if (items.isEmpty()) {
            return;
        }
        String[] shown = new String[items.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = items.get(i) + label;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
    }
}
