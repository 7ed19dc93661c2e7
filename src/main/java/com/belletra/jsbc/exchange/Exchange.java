/*
 * An empty class that declares no fields, methods or state.
 */
package com.belletra.jsbc.exchange;

public class Exchange {
}
