package com.velverel.playbytr.location.models;

public final class UnknownLocation extends LocationFix {

	/**
	 * Private constructor, so INSTANCE is the only instance that can exist.
	 */
	public static final UnknownLocation INSTANCE = new UnknownLocation();

	private UnknownLocation() {
		super(null);
	}
}
