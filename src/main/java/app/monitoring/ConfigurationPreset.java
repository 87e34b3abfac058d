/*
 * Supplies default monitoring settings through overridable instance getters, and createDefault
 * gathers them into a MonitoringConfiguration. createDefault creates a preset, reads each getter
 * into a local, and passes the values positionally to the MonitoringConfiguration constructor. It
 * also passes SAAS mode, an empty application id, two empty strings and null for several other
 * arguments. createDefault always instantiates ConfigurationPreset itself, so a subclass override
 * does not change its result; overrides only reach code holding the subclass instance. toString
 * renders the same getter values as text.
 */
package app.monitoring;

import app.sessionreplay.SessionReplayComponentProvider;

import java.util.Arrays;

public class ConfigurationPreset {
    protected static final InstrumentationFlavor defaultFlavor = InstrumentationFlavor.PLAIN;
    protected static final String[] monitoredDomains = new String[0];
    protected static final String[] monitoredHttpsDomains = new String[0];

    public static MonitoringConfiguration createDefault() {
        ConfigurationPreset preset = new ConfigurationPreset();
        // Mode is fixed here rather than read from a getter, so every configuration from
        // createDefault uses SAAS.
        MonitoringMode mode = MonitoringMode.SAAS;
        // The preset has no getter for the application id, so createDefault always passes an empty
        // one.
        String applicationId = "";
        boolean certificateValidation = preset.isCertificateValidation();
        int graceTime = preset.getGraceTime();
        int waitTime = preset.getWaitTime();
        boolean sendEmptyActions = preset.isSendEmptyActions();
        boolean namePrivacy = preset.isNamePrivacy();
        boolean applicationMonitoring = preset.isApplicationMonitoring();
        boolean activityMonitoring = preset.isActivityMonitoring();
        boolean crashReporting = preset.isCrashReporting();
        boolean nativeCrashReporting = preset.isNativeCrashReporting();
        boolean anrReporting = preset.isAnrReporting();
        boolean webRequestTiming = preset.isWebRequestTiming();
        String[] domains = preset.getMonitoredDomains();
        String[] httpsDomains = preset.getMonitoredHttpsDomains();
        boolean hybridApp = preset.isHybridApp();
        boolean fileDomainCookies = preset.isFileDomainCookies();
        boolean debugLogEnabled = preset.isDebugLogEnabled();
        boolean autoStart = preset.isAutoStart();
        boolean userOptIn = preset.isUserOptIn();
        boolean startupLoadBalancing = preset.isStartupLoadBalancing();
        boolean startupWithGrailEnabled = preset.isStartupWithGrailEnabled();
        InstrumentationFlavor instrumentationFlavor = preset.getInstrumentationFlavor();
        preset.getSessionReplayComponentProvider();
        boolean rageTapDetectionEnabled = preset.isRageTapDetectionEnabled();
        int eventThrottlingLimit = preset.getEventThrottlingLimit();
        // Argument order must match the MonitoringConfiguration constructor exactly; most
        // neighbouring parameters are booleans, so swapping two still compiles but silently
        // changes which setting gets which value.
        return new MonitoringConfiguration(applicationId, "", "", mode, certificateValidation, null, null, graceTime, waitTime, sendEmptyActions, namePrivacy, applicationMonitoring, activityMonitoring, crashReporting, nativeCrashReporting, anrReporting, webRequestTiming, domains, httpsDomains, hybridApp, fileDomainCookies, debugLogEnabled, autoStart, null, userOptIn, startupLoadBalancing, startupWithGrailEnabled, instrumentationFlavor, null, rageTapDetectionEnabled, null, null, eventThrottlingLimit);
    }

    public boolean isActivityMonitoring() {
        return true;
    }

    public boolean isAnrReporting() {
        return true;
    }

    public boolean isApplicationMonitoring() {
        return true;
    }

    public boolean isAutoStart() {
        return true;
    }

    public boolean isCertificateValidation() {
        return true;
    }

    public boolean isCrashReporting() {
        return true;
    }

    public boolean isDebugLogEnabled() {
        return false;
    }

    public int getEventThrottlingLimit() {
        return 200;
    }

    public boolean isFileDomainCookies() {
        return true;
    }

    public int getGraceTime() {
        return 500;
    }

    public boolean isHybridApp() {
        return false;
    }

    public InstrumentationFlavor getInstrumentationFlavor() {
        // This getter's REACT_NATIVE value is the one createDefault passes on.
        return InstrumentationFlavor.REACT_NATIVE;
    }

    /**
     * A new empty array is returned on each call, so callers never share or alter one array
     * instance.
     */
    public String[] getMonitoredDomains() {
        return new String[0];
    }

    public String[] getMonitoredHttpsDomains() {
        return new String[0];
    }

    public boolean isNamePrivacy() {
        return false;
    }

    public boolean isNativeCrashReporting() {
        return true;
    }

    public boolean isSendEmptyActions() {
        return true;
    }

    /**
     * Returns null, so no session replay component provider is configured by default, and toString
     * prints it as the text null.
     */
    public SessionReplayComponentProvider getSessionReplayComponentProvider() {
        return null;
    }

    public boolean isStartupLoadBalancing() {
        return true;
    }

    public boolean isStartupWithGrailEnabled() {
        return false;
    }

    public boolean isUserOptIn() {
        return true;
    }

    public int getWaitTime() {
        return 60000;
    }

    public boolean isWebRequestTiming() {
        return true;
    }

    public boolean isRageTapDetectionEnabled() {
        return true;
    }

    @Override
    public String toString() {
        // Each getter is called again here, so a subclass override shows in the text; domain
        // arrays go through Arrays.toString to print their contents instead of their identity.
        return "ConfigurationPreset{, graceTime=" + getGraceTime() + ", waitTime=" + getWaitTime() + ", applicationMonitoring=" + isApplicationMonitoring() + ", activityMonitoring=" + isActivityMonitoring() + ", certificateValidation=" + isCertificateValidation() + ", sendEmptyActions=" + isSendEmptyActions() + ", namePrivacy=" + isNamePrivacy() + ", crashReporting=" + isCrashReporting() + ", nativeCrashReporting=" + isNativeCrashReporting() + ", anrReporting=" + isAnrReporting() + ", webRequestTiming=" + isWebRequestTiming() + ", monitoredDomains=" + Arrays.toString(getMonitoredDomains()) + ", monitoredHttpsDomains=" + Arrays.toString(getMonitoredHttpsDomains()) + ", hybridApp=" + isHybridApp() + ", fileDomainCookies=" + isFileDomainCookies() + ", debugLogLevel=" + isDebugLogEnabled() + ", autoStart=" + isAutoStart() + ", userOptIn=" + isUserOptIn() + ", startupLoadBalancing=" + isStartupLoadBalancing() + ", startupWithGrailEnabled=" + isStartupWithGrailEnabled() + ", instrumentationFlavor=" + String.valueOf(getInstrumentationFlavor()) + ", sessionReplayComponentProvider=" + getSessionReplayComponentProvider() + ", isRageTapDetectionEnabled=" + isRageTapDetectionEnabled() + ", eventThrottlingLimit=" + getEventThrottlingLimit() + '}';
    }
}
