/*
 * Plays an animation at a fixed spot, optionally after a delay counted in update calls. Frame time
 * only builds up once the delay reaches zero. Until then, nothing is drawn and the animation
 * cannot count as finished.
 */
package com.pelvenor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SimpleAnimation extends Entity implements GameAnimation {

  protected float stateTime;
  protected Animation<TextureRegion> animation;
  protected int delay = 0;
  
  public SimpleAnimation(float x, float y, Animation animation) {
    super(x, y);
    this.animation = animation;
    stateTime = 0f;
  }
  
  public SimpleAnimation(float x, float y, Animation animation, int delay) {
    super(x, y);
    this.animation = animation;
    stateTime = 0f;
    this.delay = delay;
  }
  
  @Override
  public void update(OneRoom game) {
    // Each update spends one delay tick, and only then does real frame time start to add up.
    if (delay == 0)
      stateTime += Gdx.graphics.getDeltaTime();
    else
      delay--;
  }

  @Override
  public void render(OneRoom game) {
    if (delay == 0) {
      game.getBatch().draw(animation.getKeyFrame(stateTime), x, y);
    }
  }
  
  @Override
  public boolean isFinish() {
    // Stays false during the delay even if the animation would already report finished at time
    // zero.
    if (delay == 0 && animation.isAnimationFinished(stateTime))
      return true;
    else
      return false;
  }

  
}
