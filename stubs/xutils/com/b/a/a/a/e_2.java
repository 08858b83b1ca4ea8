// Stand-in for the xUtils 2 DbUtils annotation Id (kept under its obfuscated name com.b.a.a.a.e_2): marks the id column.
package com.b.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface e_2 {
}
