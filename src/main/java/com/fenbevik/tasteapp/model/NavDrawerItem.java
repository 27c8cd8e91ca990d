/*
 * Navigation drawer entry made of a title and two drawable resource ids, one for the normal state
 * and one for the selected state. Both ids stay 0 until their setters run, and the no-argument
 * constructor also leaves the title null.
 */
package com.fenbevik.tasteapp.model;

public class NavDrawerItem {
    private String title;
    private int iconResourceId;
    private int iconResourceSelectedId;

    public NavDrawerItem(){}

    public NavDrawerItem(String title){
        this.title = title;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public int getIconResourceSelectedId() {
        return iconResourceSelectedId;
    }

    public String getTitle() {
        return title;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setIconResourceSelectedId(int iconResourceSelectedId) {
        this.iconResourceSelectedId = iconResourceSelectedId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
