/*
 * Named reasons for a failed ad load, each with optional detail text. The append methods never
 * modify a code; they return a new one with the same name and the extra text added, and toString
 * is what shows that detail in logs.
 */
package com.dravidor.commerce;

/**
 * Why an ad was not loaded. The constants are compared by identity; an appended detail gives a new
 * code of the same kind, so the constants themselves never change.
 */
public final class StatusCode {

    public static final StatusCode NO_FILL = new StatusCode("NO_FILL", "");
    public static final StatusCode CANT_LOAD_AD = new StatusCode("CANT_LOAD_AD", "");
    public static final StatusCode NO_NETWORK = new StatusCode("NO_NETWORK", "");
    public static final StatusCode TIME_OUT = new StatusCode("TIME_OUT", "");
    public static final StatusCode RUNTIME_EXCEPTION = new StatusCode("RUNTIME_EXCEPTION", "");
    public static final StatusCode INVALID_PARAMS = new StatusCode("INVALID_PARAMS", "");

    private final String name;
    private final String detail;

    private StatusCode(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public StatusCode appendExtraMsg(String msg) {
        // Details are joined with "; ". For example,
        // NO_FILL.appendExtraMsg("a").appendExtraMsg("b") prints NO_FILL(a; b). A null first
        // message becomes the text "null". The result is a new object, so it is never == to the
        // constant it came from.
        return new StatusCode(name, detail.isEmpty() ? String.valueOf(msg) : detail + "; " + msg);
    }

    public StatusCode appendAdmobErrorCode(int errorCode) {
        return appendExtraMsg("admob error " + errorCode);
    }

    public StatusCode appendExtraThrowable(Throwable throwable) {
        return appendExtraMsg(String.valueOf(throwable));
    }

    @Override
    public String toString() {
        return detail.isEmpty() ? name : name + "(" + detail + ")";
    }
}
