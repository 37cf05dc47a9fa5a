/*
 * Runtime-visible field annotation carrying a column width and a hidden flag; width defaults to
 * -1, hidden to false.
 */
package com.mivolia.pedidosfacil.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//definindo a largura da coluna

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LarguraColuna {

	int value() default -1;
	boolean hidden() default false; 
}
