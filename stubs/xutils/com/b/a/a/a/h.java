// Stand-in for the xUtils 2 DbUtils annotation Table (kept under its obfuscated name com.b.a.a.a.h): names a class's table.
package com.b.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface h {
    /** table name */
    String a();
}
