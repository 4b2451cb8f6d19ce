/*
 * Enum of six list layout formats plus UNKNOWN, each declared with a lowercase string key, e.g.
 * TWO_LINES with "2_lines".
 */
package app.feed.model;

/**
 *  描述 : 列表布局格式
 */
public enum LayoutType {
    ONE_LINE_AND_A_BADGE("one_line_and_a_badge"),
    ONE_LINE_AND_A_THREAD("one_line_and_a_thread"),
    TWO_LINES("2_lines"),
    TWO_LINES_AND_A_THREAD_VARIANT_1("2_lines_and_a_thread_variant_1"),
    TWO_LINES_AND_A_THREAD_VARIANT_2("2_lines_and_a_thread_variant_2"),
    THREE_LINES_AND_A_THREAD("3_lines_and_a_thread"),
    UNKNOWN("unknown");

    LayoutType(String value) {
    }
}
