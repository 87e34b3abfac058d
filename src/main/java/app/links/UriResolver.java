/*
 * Single-method hook that maps a Uri, together with an untyped extra argument, to another Uri.
 */
package app.links;

import android.net.Uri;

public interface UriResolver {
    Uri resolve(Uri uri, Object obj);
}
