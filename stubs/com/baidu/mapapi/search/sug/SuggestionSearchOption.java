/*
 * Stand-in for the Baidu search SDK's SuggestionSearchOption (the search SDK is not served): what a
 * place-name suggestion is asked for.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearchOption {

    /** The text typed so far. */
    public String mKeyword;
    /** The city to search in. */
    public String mCity;
    /** A point the suggestions should be near, or null. */
    public LatLng mLocation;
    /** Whether only places inside mCity are suggested. */
    public boolean mCityLimit;
}
