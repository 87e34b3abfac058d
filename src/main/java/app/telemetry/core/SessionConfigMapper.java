/*
 * Converts SdkSettings into a SessionConfig with the id, endpoint and environment.
 */
package app.telemetry.core;

import app.environment.SessionConfig;
import app.util4.SdkSettings;

public abstract class SessionConfigMapper {
    public static SessionConfig toSessionConfig(SdkSettings modern) {
        return new SessionConfig(
            modern.applicationId,
            modern.endpoint,
            modern.environment,
            modern.isEnabled() && modern.isActive()
        );
    }
}
