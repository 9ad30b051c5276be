/*
 * Holds the lighting settings for the corona effect: n_specular, the Ka, Kd and Ks weights, a
 * light direction, diffuse, specular and ambient colours, and a sun location. The constructor
 * routes every value through its setter. fillUniforms uploads all of them to a CoronaShader except
 * sunLocation, which is only kept for callers to read through its getter.
 */
package org.nortavo.livewallpapercarfree;

import android.opengl.GLES20;

import org.nortavo.livewallpapertulips.common.car.shaders.CoronaShader;

public class CoronaConfig {
	private float n_specular;
	private float Ka;
	private float Kd;
	private float Ks;
	/**
	 * Sent as a vec4 by fillUniforms, like diffuse, specular and ambient, so each needs at least
	 * four entries.
	 */
	private float []lightDir;
	private float []sunLocation;
	private float []diffuse;
	private float []specular;
	private float []ambient;
	public float getN_specular() {
		return n_specular;
	}
	public void setN_specular(float n_specular) {
		this.n_specular = n_specular;
	}
	public float getKa() {
		return Ka;
	}
	public void setKa(float ka) {
		Ka = ka;
	}
	public float getKd() {
		return Kd;
	}
	public void setKd(float kd) {
		Kd = kd;
	}
	public float getKs() {
		return Ks;
	}
	public void setKs(float ks) {
		Ks = ks;
	}
	public float[] getLightDir() {
		return lightDir;
	}
	public void setLightDir(float[] lightDir) {
		this.lightDir = lightDir;
	}
	public float[] getDiffuse() {
		return diffuse;
	}
	public void setDiffuse(float[] diffuse) {
		this.diffuse = diffuse;
	}
	public float[] getSpecular() {
		return specular;
	}
	public void setSpecular(float[] specular) {
		this.specular = specular;
	}
	public float[] getAmbient() {
		return ambient;
	}
	public void setAmbient(float[] ambient) {
		this.ambient = ambient;
	}
	


	public CoronaConfig(float n_specular, float Ka, float Kd, float Ks,
			float[] lightDir, float []sunLocation,
			float[] diffuse, float[] specular, float[] ambient) {
		super();
		this.setN_specular(n_specular);
		this.setKa(Ka);
		this.setKd(Kd);
		this.setKs(Ks);
		this.setLightDir(lightDir);
		this.setDiffuse(diffuse);
		this.setSpecular(specular);
		this.setAmbient(ambient);
		this.setSunLocation(sunLocation);
		
	}
	
    /**
     * glUniform calls act on the program in use, so the corona shader must be bound on the GL
     * thread before this runs.
     */
    public void fillUniforms(CoronaShader coronaShader) {
        GLES20.glUniform1f (coronaShader.getN_specular(), n_specular);
        GLES20.glUniform1f (coronaShader.getKa(), Ka);
        GLES20.glUniform1f (coronaShader.getKd(), Kd);
        GLES20.glUniform1f (coronaShader.getKs(), Ks);
        GLES20.glUniform4f (coronaShader.getLightDir(), lightDir[0], lightDir[1], lightDir[2], lightDir[3]);
        GLES20.glUniform4f (coronaShader.getDiffuse(), diffuse[0], diffuse[1], diffuse[2], diffuse[3]);
        GLES20.glUniform4f (coronaShader.getSpecular(), specular[0], specular[1], specular[2], specular[3]);
        GLES20.glUniform4f (coronaShader.getAmbient(), ambient[0], ambient[1], ambient[2], ambient[3]);
	}
	public float[] getSunLocation() {
		return sunLocation;
	}
	public void setSunLocation(float[] sunLocation) {
		this.sunLocation = sunLocation;
	}
	
	

}
