/*
 * Stand-in for the bottom-navigation library's item (com.aynal.cnb, which no registry serves):
 * a label and an icon.
 */
package com.aynal.cnb;

import android.graphics.drawable.Drawable;

public class BottomNavItem {
    final String label;
    final Drawable icon;

    public BottomNavItem(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
