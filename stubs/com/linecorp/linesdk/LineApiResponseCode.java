// Stand-in for LINE SDK's LineApiResponseCode (linesdk, AAR only).
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL
}
