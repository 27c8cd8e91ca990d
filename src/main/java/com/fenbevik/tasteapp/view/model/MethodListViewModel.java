/*
 * Wraps the text of one method step so a single-level adapter can read it through getData.
 */
package com.fenbevik.tasteapp.view.model;

import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;

public class MethodListViewModel implements SingleLevelAdapter.DataSet<String>{

    private String methodStep;

    public MethodListViewModel(String methodStep) {
        this.methodStep = methodStep;
    }

    @Override
    public String getData() {
        return methodStep;
    }
}
