/*
 * Request codes for starting activities for a result. The constants carry the distinct integers 0
 * to 16 in declaration order, read through getCode, so callers can match returned results by that
 * number.
 */
package com.belnerex.launchpad.utils;

public enum IntentRequestCode {
    RESET_PASSWORD(0),
    EDITED_BITMAP(1),
    FIND_SUBSCRIPTION(2),
    SEARCH_USER(3),
    CHOOSE_STRING(4),
    SEND_PRIVATE_MESSAGE(5),
    SUBMIT_THREAD(6),
    ADJUST_ACTIVITY_SETTINGS(7),
    ONBOARDING(8),
    PERMISSIONS(9),
    CHECK_THREAD_DELETED(10),
    ADJUST_FEED_SETTINGS(11),
    EDIT_THREAD(12),
    EDIT_COMMENT(13),
    USER_LOGIN(14),
    QUICK_TIP_MODAL(15),
    GET_REPORT_REASION(16);

    private final int code;

    IntentRequestCode(int i) {
        this.code = i;
    }

    public int getCode() {
        return code;
    }

}
