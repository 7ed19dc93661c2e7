package com.belletra.f3d.config;

/** Stand-in for the maker's engine's configuration. */
public class Config3D {
	public static boolean debug;
}
