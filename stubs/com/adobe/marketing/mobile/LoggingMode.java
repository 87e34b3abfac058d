// Stand-in for Adobe Experience Platform Mobile SDK (core): log levels.
package com.adobe.marketing.mobile;

public enum LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }
