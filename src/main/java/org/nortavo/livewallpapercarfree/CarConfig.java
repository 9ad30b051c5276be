/*
 * Mutable holder of per-wheel transforms for three parts, the tire, the static rim and the
 * transparent rim, each with translation, rotation and scale arrays of Point3D. It has no logic:
 * setters keep the given array itself and getters hand back that same array, so a change to it by
 * any holder shows up everywhere. Every array is null until its setter runs.
 */
package org.nortavo.livewallpapercarfree;

import org.nortavo.livewallpapertulips.common.Point3D;

public class CarConfig {
	/**
	 * Nothing here checks that the nine arrays have matching lengths; code that indexes them by
	 * wheel relies on the caller supplying them consistently.
	 */
	private Point3D[] tireTranslation;
	private Point3D[] tireRotation;
	private Point3D[] tireScale;
	private Point3D[] rimStaticTranslation;
	private Point3D[] rimStaticRotation;
	private Point3D[] rimStaticScale;
	private Point3D[] rimTransparentTranslation;
	private Point3D[] rimTransparentRotation;
	private Point3D[] rimTransparentScale;

	public Point3D[] getTireTranslation() {
		return tireTranslation;
	}
	public void setTireTranslation(Point3D[] tireTranslaton) {
		this.tireTranslation = tireTranslaton;
	}
	public Point3D[] getTireRotation() {
		return tireRotation;
	}
	public void setTireRotation(Point3D[] tireRotation) {
		this.tireRotation = tireRotation;
	}
	public Point3D[] getTireScale() {
		return tireScale;
	}
	public void setTireScale(Point3D[] tireScale) {
		this.tireScale = tireScale;
	}
	public Point3D[] getRimStaticTranslation() {
		return rimStaticTranslation;
	}
	public void setRimStaticTranslation(Point3D[] rimStaticTranslation) {
		this.rimStaticTranslation = rimStaticTranslation;
	}
	public Point3D[] getRimStaticRotation() {
		return rimStaticRotation;
	}
	public void setRimStaticRotation(Point3D[] rimStaticRotation) {
		this.rimStaticRotation = rimStaticRotation;
	}
	public Point3D[] getRimStaticScale() {
		return rimStaticScale;
	}
	public void setRimStaticScale(Point3D[] rimStaticScale) {
		this.rimStaticScale = rimStaticScale;
	}
	public Point3D[] getRimTransparentTranslation() {
		return rimTransparentTranslation;
	}
	public void setRimTransparentTranslation(Point3D[] rimTransparentTranslation) {
		this.rimTransparentTranslation = rimTransparentTranslation;
	}
	public Point3D[] getRimTransparentRotation() {
		return rimTransparentRotation;
	}
	public void setRimTransparentRotation(Point3D[] rimTransparentRotation) {
		this.rimTransparentRotation = rimTransparentRotation;
	}
	public Point3D[] getRimTransparentScale() {
		return rimTransparentScale;
	}
	public void setRimTransparentScale(Point3D[] rimTransparentScale) {
		this.rimTransparentScale = rimTransparentScale;
	}


	
}
