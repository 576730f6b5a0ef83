/*
 * Stand-in for the TabInfo of com.athbk's slidingtablayout library, which no registry here
 * serves: the title of one tab.
 */
package com.athbk.slidingtablayout.model;

public class TabInfo {
    private final String title;

    public TabInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
