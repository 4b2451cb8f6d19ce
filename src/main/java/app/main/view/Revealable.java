package app.main.view;

/**
 * A view whose content can be shown and hidden again while it keeps its place in the layout.
 */
public interface Revealable {

    void reveal();

    void conceal();
}
