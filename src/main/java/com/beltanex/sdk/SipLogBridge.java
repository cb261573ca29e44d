package com.beltanex.sdk;

/**
 * Receives log callbacks from the SIP core and forwards them to SdkLogger under the "sip" tag.
 * Each message is mapped onto the SDK's own level scale and dropped when logging is off or its
 * level is below LogLevelHolder.level. Long messages are split into lines first.
 */
public final class SipLogBridge implements com.beltanex.core.FYSipLogHandler {
    @Override public final void log(String log_domain, int log_level, String tag, String message, Throwable throwable) {
        String sipLog = tag + " " + message;
        // Only messages over 512 characters are split, and only at newlines, so one long line with
        // no newline is still logged whole.
        if (sipLog.length() > 512) {
            String[] lst = sipLog.split("\n");
            for (String aLst : lst) {
                logWithLevel(log_level, aLst);
            }
        } else {
            logWithLevel(log_level, sipLog);
        }
    }

    private static void logWithLevel(int log_level, String sipLog) {
         // The mapping is 1→1, 2→2, 8→4, 16→5, while 4, 32 and any unlisted value map to 3.
         int newLogLevel = 3;

        switch (log_level) {
            case 1: {
                newLogLevel = 1;
                break;
            }
            case 8: {
                newLogLevel = 4;
                break;
            }
            case 16: {
                newLogLevel = 5;
                break;
            }
            case 2: {
                newLogLevel = 2;
                break;
            }
            case 4:
            case 32: {
                newLogLevel = 3;
                break;
            }
        }

        // A holder level of 0 suppresses every SIP line.
        if(LogLevelHolder.level == 0) return;

        // For example, with a holder level of 3, core levels 1 and 2 (mapped 1 and 2) are dropped,
        // and 8 (mapped 4) is logged.
        if(newLogLevel < LogLevelHolder.level){
            return;
        }

        String levelMessage = "LogLevel:"+LogLevelHolder.level;
        SdkLogger.debug();

        SdkLogger.log(1, "sip", "[SipLog] " + sipLog);
    }
}
