// Stand-in for the xUtils 2 DbUtils annotation Foreign: a column that refers to another table's column.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
    /** column in this table */
    String column();

    /** column it refers to in the other table */
    String foreign();
}
