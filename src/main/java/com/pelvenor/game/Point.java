package com.pelvenor.game;

/**
 * A collision point of the player, moved with him and tested against the room's walls.
 */
public class Point {

	/**
	 * Mutable, so its owner can move the point in place each step.
	 */
	private float x;
	private float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
