/*
 * Base for the app's fragments: onCreate asks the host activity's component to inject apiService
 * and imageLoader, so both are null until then and the host must be a BaseActivity for the casts
 * to work. getComponent exposes that same component to subclasses, and onBackPressedCallback
 * returns false unless a subclass overrides it.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.activity.BaseActivity;
import com.fenbevik.tasteapp.activity.BaseToolbarDrawerActivity;
import com.fenbevik.tasteapp.di.component.ActivityComponent;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment implements BaseToolbarDrawerActivity.FragmentCallbacks {
    @Inject
    ApiService apiService;
    @Inject
    ImageLoaderHelper imageLoader;

    public ApiService getApiService() {
        return apiService;
    }

    public ActivityComponent getComponent() {
        BaseActivity baseActivity = (BaseActivity) this.getActivity();
        return baseActivity.getComponent();
    }

    public ImageLoaderHelper getImageLoader() {
        return imageLoader;
    }

    protected void injectService() {
        BaseActivity baseActivity = (BaseActivity) this.getActivity();
        baseActivity.getComponent().inject(this);
    }

    @Override
    public Boolean onBackPressedCallback() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectService();
    }

}
