/*
 * Names the two screenshot kinds a caller can pick: FULL or CUSTOM.
 */
package com.cynoria.liberty.share;

public enum ScreenshotType {
    FULL, CUSTOM
}
