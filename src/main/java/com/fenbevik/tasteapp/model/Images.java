/*
 * Gson-mapped holder of three image strings named m, og and s, each with a plain getter and
 * setter.
 */
package com.fenbevik.tasteapp.model;

import com.google.gson.annotations.Expose;

public class Images {
    @Expose
    private String m;
    @Expose
    private String og;
    @Expose
    private String s;

    public String getM() {
        return m;
    }

    public String getOg() {
        return og;
    }

    public String getS() {
        return s;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setOg(String og) {
        this.og = og;
    }

    public void setS(String s) {
        this.s = s;
    }
}
