package com.fenbevik.tasteapp.di.component;

import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * One instance per activity component.
 */
@Scope
@Retention(RUNTIME)
public @interface PerActivity {
}
