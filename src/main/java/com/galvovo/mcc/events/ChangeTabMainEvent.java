/*
 * UIBaseEvent subclass carrying the FragmentFactory tab a receiver should switch to, read through
 * getTab.
 */
package com.galvovo.mcc.events;

import com.galvovo.mcc.FragmentFactory;

public class ChangeTabMainEvent extends UIBaseEvent {
    private FragmentFactory.FragmentStatus tab;

    public ChangeTabMainEvent(FragmentFactory.FragmentStatus tab) {
        this.tab = tab;
    }

    public FragmentFactory.FragmentStatus getTab() {
        return tab;
    }
}
