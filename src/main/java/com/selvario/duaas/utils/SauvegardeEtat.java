/*
 * Mutable holder for a playback state: playing, paused and repeat flags plus two int positions.
 * The only constructor sets all five fields, so the false initializers are always replaced, and
 * nothing here keeps isPlaying and isPaused from both being true.
 */
package com.selvario.duaas.utils;

public class SauvegardeEtat {
	private boolean isPlaying =false;
	private boolean isPaused =false;
	private boolean repeatActivated =false;
	/**
	 * Both positions are stored as given, with no range check.
	 */
	private int currentAudioPos;
	private int currentPos;
	public SauvegardeEtat(boolean isPlaying, boolean isPaused,
			boolean repeatActivated, int currentAudioPos, int currentPos) {
		super();
		this.isPlaying = isPlaying;
		this.isPaused = isPaused;
		this.repeatActivated = repeatActivated;
		this.currentAudioPos = currentAudioPos;
		this.currentPos = currentPos;
	}
	public boolean isPlaying() {
		return isPlaying;
	}
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	public boolean isPaused() {
		return isPaused;
	}
	public void setPaused(boolean isPaused) {
		this.isPaused = isPaused;
	}
	public boolean isRepeatActivated() {
		return repeatActivated;
	}
	public void setRepeatActivated(boolean repeatActivated) {
		this.repeatActivated = repeatActivated;
	}
	public int getCurrentAudioPos() {
		return currentAudioPos;
	}
	public void setCurrentAudioPos(int currentAudioPos) {
		this.currentAudioPos = currentAudioPos;
	}
	public int getCurrentPos() {
		return currentPos;
	}
	public void setCurrentPos(int currentPos) {
		this.currentPos = currentPos;
	}
	
	
}
