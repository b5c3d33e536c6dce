// Stand-in for the Google consent (UMP) SDK's form error.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", message:" + message;
    }
}
