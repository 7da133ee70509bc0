package com.selvario.duaas.horizontalmenu;

/**
 * A position that moves with a velocity, and that subclasses pull back inside its limits
 */
public abstract class Dynamics {

	protected float mPosition;
	protected float mVelocity;
	/**
	 * Unbounded until a subclass sets limits, so getDistanceToLimit returns 0.
	 */
	protected float mMinPosition = -Float.MAX_VALUE;
	protected float mMaxPosition = Float.MAX_VALUE;

	/**
	 * How far the position lies outside its limits, signed towards them; 0 inside
	 */
	protected float getDistanceToLimit() {
		// Example: limits 0 and 100, position 120 gives -20, position -5 gives 5.
		if (mPosition > mMaxPosition) {
			return mMaxPosition - mPosition;
		}
		if (mPosition < mMinPosition) {
			return mMinPosition - mPosition;
		}
		return 0;
	}

	/**
	 * Moves the position on by dt milliseconds
	 */
	protected abstract void onUpdate(int dt);

}
