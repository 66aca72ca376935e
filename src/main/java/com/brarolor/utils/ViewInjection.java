/*
 * Runtime-retained field annotation holding a view resource id and a clickable flag stored as a
 * string, defaulting to "true".
 */
package com.brarolor.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来动态注解，控件注入
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInjection {

	public int id();

	public String clickable() default "true";
}
