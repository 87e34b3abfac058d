// Stand-in for the Dynatrace OneAgent Android SDK: user privacy options.
package com.dynatrace.android.agent.conf;

public final class UserPrivacyOptions {
    private final DataCollectionLevel dataCollectionLevel;
    private final boolean crashReportingOptedIn;
    private final boolean crashReplayOptedIn;

    private UserPrivacyOptions(Builder b) {
        dataCollectionLevel = b.dataCollectionLevel;
        crashReportingOptedIn = b.crashReportingOptedIn;
        crashReplayOptedIn = b.crashReplayOptedIn;
    }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private DataCollectionLevel dataCollectionLevel = DataCollectionLevel.OFF;
        private boolean crashReportingOptedIn;
        private boolean crashReplayOptedIn;

        public Builder withDataCollectionLevel(DataCollectionLevel level) {
            dataCollectionLevel = level;
            return this;
        }

        public Builder withCrashReportingOptedIn(boolean value) {
            crashReportingOptedIn = value;
            return this;
        }

        public Builder withCrashReplayOptedIn(boolean value) {
            crashReplayOptedIn = value;
            return this;
        }

        public UserPrivacyOptions build() { return new UserPrivacyOptions(this); }
    }
}
