/*
 * Converts ad event strings into numeric codes: get returns 1 for START_LOAD through 7 for
 * COMPLETE, and 0 for null, empty or any other string.
 */
package com.zy.common.type;

import android.text.TextUtils;

public class AdEventType {

    public static final String LOAD_FAIL = "fail_1";
    public static final String LOAD_SUCCESS = "fetch_1";
    public static final String SHOW = "show_1";
    public static final String CLICK = "click_1";
    public static final String CLOSE = "close_1";
    public static final String START_LOAD = "load_1";
    public static final String COMPLETE= "complete_1";
    public static final String ERROR= "error_1";

    /**
     * ERROR has no case here, so get(ERROR) returns 0 like an unknown value; matching is exact and
     * case-sensitive, so "SHOW_1" also gives 0.
     */
    public static int get(String type){
        if (TextUtils.isEmpty(type)){
            return 0;
        }
        switch (type){
            case START_LOAD:
                return 1;
            case LOAD_SUCCESS:
                return 2;
            case LOAD_FAIL:
                return 3;
            case SHOW:
                return 4;
            case CLICK:
                return 5;
            case CLOSE:
                return 6;
            case COMPLETE:
                return 7;
        }
        return 0;
    }

}
