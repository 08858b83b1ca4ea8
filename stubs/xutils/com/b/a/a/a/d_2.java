// Stand-in for the xUtils 2 DbUtils annotation Foreign (kept under its obfuscated name com.b.a.a.a.d_2): a column that refers to another table's column.
package com.b.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
    /** column in this table */
    String a();

    /** column it refers to in the other table */
    String b();
}
