package com.pelvenor.game;

/**
 * Base of everything placed in the room: a position and a per-frame update and render.
 */
public abstract class Entity {

	/**
	 * Protected so subclasses move an entity by writing x and y; there are no setters.
	 */
	protected float x;
	protected float y;

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public abstract void update(OneRoom game);
	public abstract void render(OneRoom game);

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
