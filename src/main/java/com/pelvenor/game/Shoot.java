/*
 * Moves a projectile by a fixed step on every update call, regardless of frame time, and flags it
 * destroyed with a wall sound once it enters a blocked spot of the room. The hit checks test the
 * player or every character, flag the shot destroyed and play a hit sound. A character hit also
 * spawns an impact animation. Once destroyed, the shot stops drawing.
 */
package com.pelvenor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelvenor.characters.Personnage;

public class Shoot extends Entity {

  protected float dx, dy;
  protected int size = 16;
  protected float stateTime;
  protected boolean destroy = false;
  protected TextureRegion frame;
  
  public Shoot(float x, float y, float dx, float dy, TextureRegion frame) {
    super(x, y);
    this.dx = dx;
    this.dy = dy;
    this.frame = frame;
    stateTime = 0f;
  }
  
  public void update(OneRoom game) {
    x += dx;
    y += dy;
    if (game.getRoom().isBlocked(x, y)) {
      destroy = true;
      GdxUtils.SOUND_ENERGY_HURT_WALL.play();
    }
  }
  
  public void render(OneRoom game) {
    if (!destroy) {
      // Centres the frame on (x, y); the half size uses integer division, so a size of 16 gives 8.
      game.getBatch().draw(frame, x - size / 2, y - size / 2);
      stateTime += Gdx.graphics.getDeltaTime();
    }
  }
  
  public boolean isDestroy() {
    return destroy;
  }
  
  public boolean touchCharacter(OneRoom game) {
    // Stops at the first character hit, so one shot damages at most one character.
    for (Personnage perso : game.getPersonnages())
      if (perso.touchByShoot(game, this)) {
          destroy = true;
          GdxUtils.SOUND_ENERGY_HURT_GUY.play();
          // Shifts by 16 on each axis so the impact animation sits around the hit point.
          game.addAnimation(new SimpleAnimation(x - 16, y - 16, game.getPlayer().getRandomImpactAnimation()));
          return true;
        }
    return false;
  }
  
  public boolean touchPlayer(OneRoom game) {
    if (game.getPlayer().touchByShoot(game, this)) {
      destroy = true;
      GdxUtils.SOUND_ENERGY_HURT_GUY.play();
      return true;
    }
    return false;
  }

  public void setSize(int newSize) {
    size = newSize;
  }

}
