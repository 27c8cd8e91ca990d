/*
 * Sets the landing page presenter's title each time the WebView finishes loading a page.
 */
package com.renmelia.etpushsdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LandingPageWebViewClient extends WebViewClient {

    final ETLandingPagePresenter presenter;

    LandingPageWebViewClient(final ETLandingPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        String title = view.getTitle();
        // When the page has no title, the "alert" extra of the presenter's intent is used instead;
        // a missing intent, extras bundle or alert value leaves an empty string, so setTitle never
        // receives null.
        if (TextUtils.isEmpty(title)) {
            title = "";
            Intent intent = presenter.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    title = extras.getString("alert");
                    if (title == null) {
                        title = "";
                    }
                }
            }
        }
        presenter.setTitle(title);
    }
}
