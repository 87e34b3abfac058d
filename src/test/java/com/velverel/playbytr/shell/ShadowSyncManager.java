package com.velverel.playbytr.shell;

import android.content.ContentResolver;
import android.content.SyncRequest;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Robolectric's content resolver has no sync service behind ContentResolver.requestSync(SyncRequest)
 * (it throws there): as the system's sync manager would take it, the host keeps the request.
 */
@Implements(ContentResolver.class)
public class ShadowSyncManager extends ShadowContentResolver {
  public static final List<SyncRequest> requests = new ArrayList<>();

  @Implementation
  protected static void requestSync(SyncRequest request) {
    requests.add(request);
  }
}
