/*
 * Runtime-visible annotation for methods or fields holding a column name in its required value,
 * which has no default.
 */
package com.mivolia.pedidosfacil.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//Nomeando as Colunas das Tabelas

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface NomeColuna {

	public abstract String value();
}
