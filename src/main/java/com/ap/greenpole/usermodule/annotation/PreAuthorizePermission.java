/*
 * Runtime retention lets PermissionInterceptor read the annotation by reflection at request time;
 * value holds one permission name, matched exactly against the request header.
 */
package com.ap.greenpole.usermodule.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a handler method that runs only for a caller holding the named permission.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PreAuthorizePermission {
    String value();
}
