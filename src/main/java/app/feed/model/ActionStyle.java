/*
 * Enum of three action styles, each declared with a lowercase string key.
 */
package app.feed.model;

/**
 * 描述 : 样式
 */
public enum ActionStyle {
    ACTION("action"),
    DOUBLE_ACTION("double_action"),
    SIMPLE("simple");

    ActionStyle(String value) {
    }
}
