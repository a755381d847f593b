/*
 * Runs the title menu and the game-over screen. On the title, the up and down keys choose between
 * two entries, mode 0 for a new game and mode 1 for quit, and space confirms the choice.
 * initGameOver records the score, stops the music and resets the fade. updateGameOver then fades
 * the screen in, holds it, and calls initGame and reactivates the menu.
 */
package com.pelvenor.game;

import com.badlogic.gdx.Gdx;

public class TitleMenu {

  protected boolean activate = true;
  /**
   * 0 selects the new-game entry and 1 selects quit.
   */
  protected int mode = 0;
  protected float gameOverOpacity = 0f;
  protected int cptGameOver = 0;
  protected int bestScore = 0;
  protected int newScore = 0;
  protected String strBestScore = "";
  protected String strNewScore = "";

  
  public TitleMenu() {
    activate = true;
  }
  
  public void render(OneRoom game) {
    game.getBatch().draw(GdxUtils.TEXTURE_TITLE_BG, 0, 0);
    game.getBatch().draw((mode == 0 ? GdxUtils.TEXTURE_TITLE_NEW_GAME
        : GdxUtils.TEXTURE_TITLE_QUIT), 410, 38);
    
    // Stays empty until a score beats the starting best of 0, so the skull and best score only
    // appear after one.
    if (strBestScore != null && !strBestScore.isEmpty()) {
      game.getBatch().draw(GdxUtils.TEXTURE_SKULL, 8, 16);
      game.getHud().getFont().setColor(0, 0, 0, 1);
      // Drawing the text in black and then light grey one pixel higher gives a drop shadow; the
      // font is reset to white afterward.
      game.getHud().getFont().draw(game.getBatch(), strBestScore, 32, 32);
      game.getHud().getFont().setColor(0.8f, 0.8f, 0.8f, 1);
      game.getHud().getFont().draw(game.getBatch(), strBestScore, 32, 33);
      game.getHud().getFont().setColor(1, 1, 1, 1);
    }
  }
  
  public void renderGameOver(OneRoom game) {
    if (gameOverOpacity >= 0) {
      // Batch colour alpha fades the images; it is restored to opaque afterward so later draws are
      // not faded.
      game.getBatch().setColor(1, 1, 1, gameOverOpacity);
      game.getBatch().draw(GdxUtils.TEXTURE_GAMEOVER, 0, 0);
      game.getBatch().draw(GdxUtils.TEXTURE_SKULL, 8, 16);
      game.getHud().getFont().setColor(0.8f, 0.8f, 0.8f, 1);
      game.getHud().getFont().draw(game.getBatch(), strNewScore, 32, 32);
      game.getBatch().setColor(1, 1, 1, 1);
    }
  }
  
  public void updateGameOver(OneRoom game) {
    if (gameOverOpacity < 1f) {
      // At 0.01 per update the fade needs about 100 calls, then the hold counter runs 200 more
      // before the game restarts.
      gameOverOpacity += 0.01f;
      if (gameOverOpacity > 1f)
        gameOverOpacity = 1f;
    } else {
      if (cptGameOver < 200)
        cptGameOver++;
      else {
        game.initGame();
        activate = true;
        mode = 0;
      }
    }
  }
  
  public void update(OneRoom game) {
    // Down only moves from new game to quit and up only the reverse, so the sound plays only when
    // the selection changes.
    if (game.getInput().isKeyDownPressed() && mode == 0) {
      mode = 1;
      // Play sound
      GdxUtils.SOUND_DIALBOX_SELEC.play();
    } else if (game.getInput().isKeyUpPressed() && mode == 1) {
      mode = 0;
      // Play sound
      GdxUtils.SOUND_DIALBOX_SELEC.play();
    }
    if (game.getInput().isKeySpaceJustPressed()) {
      GdxUtils.SOUND_DIALBOX_ACTIVATE.play();
      // Choosing new game clears the flag that isActive reports; choosing quit ends the
      // application.
      if (mode == 0)
        activate = false;
      else
        Gdx.app.exit();
    }
  }
  
  public void initGameOver(OneRoom game) {
    newScore = game.getHud().getKills();
    strNewScore = String.valueOf(newScore);
    // Pads the score to three digits, so 7 becomes "007"; a score of 1234 stays as it is.
    while(strNewScore.length() < 3)
      strNewScore = "0" + strNewScore;
    // Only a strictly higher score is a new record, so a tie leaves the best score unchanged.
    if (newScore > bestScore) {
      bestScore = newScore;
      strBestScore = strNewScore;
      strNewScore = strNewScore + " (new record !)";
    }
    // Stops whichever of the two music tracks is playing before the game-over sound starts.
    if (GdxUtils.MUSIC_01.isPlaying())
      GdxUtils.MUSIC_01.stop();
    if (GdxUtils.MUSIC_02.isPlaying())
      GdxUtils.MUSIC_02.stop();
    gameOverOpacity = 0f;
    cptGameOver = 0;

    // Play sound
    GdxUtils.SOUND_GAMEOVER.play();
  }
  
  public boolean isActive() {
    return activate;
  }
  
}
