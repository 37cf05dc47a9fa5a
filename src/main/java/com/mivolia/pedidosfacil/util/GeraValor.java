/*
 * Supplies random UUID strings, plus order and receipt numbers that are both derived from the
 * current time through Conversao.convDateToInt.
 */
package com.mivolia.pedidosfacil.util;

import java.util.Date;
import java.util.UUID;

public class GeraValor {

    public String getUUID() {
        return UUID.randomUUID().toString();
    }
    
    public Long getNroPedido(){
        return new Conversao().convDateToInt(new Date());
    }
    public Long getNroRecibo(){
        return new Conversao().convDateToInt(new Date());
    }
    
}
