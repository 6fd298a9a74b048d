package com.velnovik.weather;

/**
 * One drawer row: its title and the drawable id of its icon (0 for rows without one).
 */
public class NavDrawerItem {

    private String title;
    private int icon;

    /**
     * Neither value is checked here; a null title or any int icon is kept as given.
     */
    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
