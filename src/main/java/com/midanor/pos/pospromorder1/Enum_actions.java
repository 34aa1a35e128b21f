/*
 * Lists the action kinds Temp, Kunden, Tische, Zahlen and SaldoZWS.
 */
package com.midanor.pos.pospromorder1;

public enum Enum_actions {
    Temp,
    Kunden,
    Tische,
    Zahlen,
    SaldoZWS;
}
