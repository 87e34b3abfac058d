/*
 * Callback subtype with no added members, used as ResultDispatcher's target.
 */
package app.view;

import app.callback.Callback;

public interface ResultCallback extends Callback {
}
