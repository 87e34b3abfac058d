// Stand-in for the Dynatrace OneAgent Android SDK: data collection levels.
package com.dynatrace.android.agent.conf;

public enum DataCollectionLevel { OFF, PERFORMANCE, USER_BEHAVIOR }
