/*
 * Creates random trace and span ids once per instance and formats them as a W3C traceparent header
 * with version 00.
 */
package app.telemetry.core;

import app.util.SecureHexGenerator;

public class TraceIdGenerator {
    private final String traceId;
    private final String spanId;

    public TraceIdGenerator() {
        traceId = SecureHexGenerator.generateRandomHex(16);
        spanId = SecureHexGenerator.generateRandomHex(8);
    }

    public String getSpanId() {
        return spanId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String buildTraceparent(boolean sampled) {
        // Flag 01 marks the trace as sampled and 00 as not sampled, and every header from one
        // instance shares the same ids.
        String flags = sampled ? "-01" : "-00";
        return "00-" + traceId + "-" + spanId + flags;
    }
}
