package com.fenbevik.tasteapp.view.presenter;

import android.app.Activity;

/**
 * Base for presenters: render draws the screen, and getActivity gives the hosting activity.
 */
abstract public class BasePresenter {

    /**
     * A template render method to be implemented by the Presenter subclasses
     */
    public abstract void render();

    /**
     * Every presenter needs an instance of an activity in order to do certain activity
     *
     * @return @see Activity
     */
    public abstract Activity getActivity();
}
