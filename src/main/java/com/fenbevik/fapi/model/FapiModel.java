/*
 * Empty abstract base extended by CookingInfo and NutritionalInfo.
 */
package com.fenbevik.fapi.model;

public abstract class FapiModel {
}
