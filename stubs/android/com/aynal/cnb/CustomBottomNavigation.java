/*
 * Stand-in for the bottom-navigation library's view (com.aynal.cnb, which no registry serves):
 * a plain row with a label and icon per item. A tap selects the item and reports its index;
 * setSelectedItem only highlights.
 */
package com.aynal.cnb;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CustomBottomNavigation extends LinearLayout {
    public interface OnNavigationItemSelectListener {
        void onItemSelected(int index);
    }

    private OnNavigationItemSelectListener listener;

    public CustomBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<BottomNavItem> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            BottomNavItem item = items.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.label);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            int index = i;
            tab.setOnClickListener(v -> {
                setSelectedItem(index);
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The stand-in draws no notch. */
    public void setNotchEnabled(boolean enabled) {
    }

    public void setOnNavigationItemSelectListener(OnNavigationItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.rgb(0, 121, 107) : Color.DKGRAY);
        }
    }
}
