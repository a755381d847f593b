/*
 * Draws the room scene and answers wall tests for it. render paints a background that shifts with
 * the player's position, then the room, then a looping fire animation. renderFront adds a fog
 * layer on top, which flips between two textures on a cycle driven by update. The isBlocked
 * methods treat the walkable floor as a rectangle with a blocked strip along the top middle, and
 * isBlockedRestricted is a tighter variant of the same shape.
 */
package com.pelvenor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

public class Room {

  private Texture room, background, fog;
  /**
   * Counts 0 to 17 and then wraps, so one fog cycle lasts 18 update calls.
   */
  private int cptFog = 0;
  private Animation<TextureRegion> fireAnimation;
  private float stateTime = 0f;
  
  public Room() {
    room = GdxUtils.TEXTURE_ROOM;
    background = GdxUtils.TEXTURE_BACKGROUND;
    fog = GdxUtils.TEXTURE_ROOM_FOG;
    
    // Cuts the fire sheet into 96x32 cells and uses the first column's first three rows, so the
    // sheet must be at least 96 pixels wide and 96 tall.
    TextureRegion[][] fireRegion = TextureRegion.split(GdxUtils.TEXTURE_FIRE, 96, 32);
    TextureRegion[] fireFrames = {fireRegion[0][0], fireRegion[1][0], fireRegion[2][0]};
    // At 0.12 s per frame, the three looping frames repeat every 0.36 s.
    fireAnimation = new Animation(0.12f, fireFrames);
    fireAnimation.setPlayMode(Animation.PlayMode.LOOP);
  }
  
  public void update(OneRoom game) {
    if (cptFog > 16)
      cptFog = 0;
    else
      cptFog++;
  }
  
  public void render(OneRoom game) {
    // Parallax offset: a player at (400, 200) draws the background at (20, 3).
    game.getBatch().draw(background, (game.getPlayer().getX() - 320 ) / 4f,  (game.getPlayer().getY() - 176) / 8f);
    game.getBatch().draw(room, 0, 0);
    game.getBatch().draw(fireAnimation.getKeyFrame(stateTime), 272, 296);
    // Advances by the frame's delta after drawing, so render must run once per frame.
    stateTime += Gdx.graphics.getDeltaTime();
  }
  
  public void renderFront(OneRoom game) {
    // Fog shows for counts 0 to 7 (8 ticks) and the second fog texture for 8 to 17 (10 ticks).
    game.getBatch().draw(cptFog < 8 ?
      GdxUtils.TEXTURE_ROOM_FOG : GdxUtils.TEXTURE_ROOM_FOG2, 0, 0);
  }
  
  /**
   * A shape at an offset is blocked if any of its points is; an empty list is never blocked.
   */
  public boolean isBlocked(List<Point> points, float addX, float addY) {
    for (Point p : points) {
      if (isBlocked(p.getX() + addX, p.getY() + addY)) {
        return true;
      }
    }
    return false;
  }
  
  public boolean isBlocked(float x, float y) {
    if (x < 20 || x > 620)
      return true;
    if (y < 32 || y > 280)
      return true;
    // The strip at the top centre stays blocked even inside the outer bounds.
    if (y > 254 && x > 262 && x < 374)
      return true;
    return false;
  }
  
  /**
   * Pulls the outer bounds in by 10 on every side, so (25, 100) passes isBlocked but fails here;
   * the top strip starts 10 lower but is 10 narrower at each end.
   */
  public boolean isBlockedRestricted(float x, float y) {
    if (x < 30 || x > 610)
      return true;
    if (y < 42 || y > 270)
      return true;
    if (y > 244 && x > 272 && x < 364)
      return true;
    return false;
  }
  
  
}
