/*
 * An empty class that declares no members and holds no state.
 */
package com.belletra.jsbc.debug;

public class DebugMenu {
}
