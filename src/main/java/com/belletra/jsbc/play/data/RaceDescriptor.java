/*
 * Describes a race by mode, cup index and race index.
 */
package com.belletra.jsbc.play.data;

public class RaceDescriptor {
	public enum Mode { SINGLE, MULIT }

	public Mode mode = Mode.SINGLE;
	public int cupIndex;
	public int raceIndex;
}
