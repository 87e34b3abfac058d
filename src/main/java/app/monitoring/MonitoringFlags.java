/*
 * Reports whether monitoring is enabled by asking the shared AgentState instance.
 */
package app.monitoring;

import app.agent.AgentState;

public abstract class MonitoringFlags {
    public static boolean isEnabled() {
        return AgentState.INSTANCE.isEnabled();
    }
}
