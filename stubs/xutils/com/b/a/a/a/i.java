// Stand-in for the xUtils 2 DbUtils annotation Transient (kept under its obfuscated name com.b.a.a.a.i): a field that is not stored.
package com.b.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface i {
}
