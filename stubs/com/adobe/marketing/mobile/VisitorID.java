// Stand-in for Adobe Experience Platform Mobile SDK (identity): visitor id states.
package com.adobe.marketing.mobile;

public class VisitorID {
    public enum AuthenticationState { UNKNOWN, AUTHENTICATED, LOGGED_OUT }
}
