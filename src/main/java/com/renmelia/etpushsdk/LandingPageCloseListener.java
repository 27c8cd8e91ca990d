/*
 * Closes the landing page by calling finish() on the presenter whenever the view it is attached to
 * is clicked.
 */
package com.renmelia.etpushsdk;

import android.view.View;

class LandingPageCloseListener implements View.OnClickListener {

    final ETLandingPagePresenter presenter;

    LandingPageCloseListener(final ETLandingPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        this.presenter.finish();
    }
}
