/*
 * Stand-in for the Alibaba Cloud NUI speech SDK's KwsResult (com.alibaba.idst.nui), the keyword
 * spotting result. Written from the app's callers, which only log {@code type} and {@code kws}.
 * This stand-in does no keyword spotting, so the KwsResult it passes is always null.
 */
package com.alibaba.idst.nui;

public class KwsResult {
    /** Kind of keyword hit. */
    public final int type;
    /** The keyword that was spotted. */
    public final String kws;

    KwsResult(int type, String kws) {
        this.type = type;
        this.kws = kws;
    }
}
