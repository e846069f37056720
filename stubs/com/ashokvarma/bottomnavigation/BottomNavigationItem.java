// Stand-in for the BottomNavigationBar library: one tab of the bar (icon drawable and title).
package com.ashokvarma.bottomnavigation;

public class BottomNavigationItem {
    final int iconRes;
    final String title;

    public BottomNavigationItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
