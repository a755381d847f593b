/*
 * A timed sequence driven by update and render, with isFinish reporting completion.
 */
package com.pelvenor.game;

public interface GameAnimation
{
	public void update(OneRoom game);
	public void render(OneRoom game);
	public boolean isFinish();
}
