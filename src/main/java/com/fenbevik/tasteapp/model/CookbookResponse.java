/*
 * Holds the cookbook and sponsor lists of one response as public fields.
 */
package com.fenbevik.tasteapp.model;

import java.util.ArrayList;

public class CookbookResponse {
    public ArrayList<Cookbook> cookbooks;
    public ArrayList<Sponsor> sponsors;
}
