/*
 * Adds key-down and key-up callbacks, each returning a boolean, to j_2.
 */
package app.input;

import android.view.KeyEvent;

import y0.j_2;

public interface KeyEventListener extends j_2 {
    boolean onKeyDown(KeyEvent keyEvent);

    boolean onKeyUp(KeyEvent keyEvent);
}
