package com.just.agentweb;

/**
 * Stand-in for the web view wrapper's link handling settings (the library is not served here):
 * how a link to another app is opened (AgentWeb.openOtherPage).
 */
public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /** Ask the user before opening the other app. */
        ASK
    }
}
