// Stand-in for Adobe Experience Platform Mobile SDK (target): request parameters.
package com.adobe.marketing.mobile.target;

import java.util.HashMap;
import java.util.Map;

public class TargetParameters {
    private final Map<String, String> parameters;
    private final Map<String, String> profileParameters;

    private TargetParameters(Builder b) {
        parameters = new HashMap<>(b.parameters);
        profileParameters = new HashMap<>(b.profileParameters);
    }

    public Map<String, String> getParameters() { return parameters; }

    public Map<String, String> getProfileParameters() { return profileParameters; }

    public static class Builder {
        private final Map<String, String> parameters = new HashMap<>();
        /**
         * Always stays empty in this stub, whose Builder lacks the SDK Builder's profileParameters
         * setter.
         */
        private final Map<String, String> profileParameters = new HashMap<>();

        public Builder parameters(Map<String, String> values) {
            if (values != null) parameters.putAll(values);
            return this;
        }

        public TargetParameters build() { return new TargetParameters(this); }
    }
}
