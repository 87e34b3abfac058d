/*
 * Single-method contract for anything that can report a title string.
 */
package app.model;

public interface Titled {
    String getTitle();

}
