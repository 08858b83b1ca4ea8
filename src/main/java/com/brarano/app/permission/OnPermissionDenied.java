package com.brarano.app.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method PermissionHelper calls when the permissions of request code value() are
 * denied (the user may be asked again) and no listener was given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionDenied {
    /**
     * The request code; it must match the one the permissions were requested with.
     */
    int value();
}
