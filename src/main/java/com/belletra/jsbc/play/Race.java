/*
 * Defines the two race kinds, NORMAL and GOLD, as a nested enum.
 */
package com.belletra.jsbc.play;

public class Race {
	public enum RaceType { NORMAL, GOLD }
}
