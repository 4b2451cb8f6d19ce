/*
 * Enum of thread kinds, each holding a fixed numeric id, with UNKNOWN on id 0.
 */
package app.feed.model;

/**
 * 主题类型
 */
public enum ThreadType {
    DEAL(1),
    VOUCHER(2),
    DISCUSSION(3),
    FEEDBACK(4),
    UNKNOWN(0);

    public final long id;

    ThreadType(long id) {
        this.id = id;
    }

    /**
     * Compares the id against each constant in turn; any id other than 1 to 4, including 0 and
     * negatives, returns UNKNOWN, so the result is never null.
     */
    public static ThreadType fromId(long id) {
        if (id == DEAL.id) {
            return DEAL;
        }

        if (id == VOUCHER.id) {
            return VOUCHER;
        }

        if (id == DISCUSSION.id) {
            return DISCUSSION;
        }

        if (id == FEEDBACK.id) {
            return FEEDBACK;
        }

        return UNKNOWN;
    }
}
