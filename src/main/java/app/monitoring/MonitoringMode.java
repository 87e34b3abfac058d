/*
 * The two monitoring modes; ConfigurationPreset.createDefault always selects SAAS.
 */
package app.monitoring;

public enum MonitoringMode {
    APP_MON,
    SAAS
}
