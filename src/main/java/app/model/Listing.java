/*
 * A listing offering a label and subtitle that can be reloaded.
 */
package app.model;

public interface Listing {
    String getLabel();

    String getSubtitle();

    void reload();
}
