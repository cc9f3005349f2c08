package com.hxgy.commons.core.utils;

import org.slf4j.MDC;

/**
 * Stand-in for the commons logging helper (an outside library that can't be had here): puts who
 * called, with what, and which method into slf4j's MDC for the log lines of this request.
 */
public class MdcUtil {

    public static void setCallerUserMethod(String caller, String user, String method) {
        MDC.put("caller", caller);
        MDC.put("user", user);
        MDC.put("method", method);
    }
}
