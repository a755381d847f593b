/*
 * Draws the on-screen interface and owns the modal states that freeze play: the level-up choice
 * menu, the pause toggle and the how-to panels. update reads input to switch those states, and
 * onPause tells the game whether any of them is open. render draws life, energy, the XP bar,
 * kills, level and a floating message, then whichever overlay is active, and advances the shared
 * animation clock. Points given through addIncreasePoint are spent in the menu on one of four
 * attack or four utility upgrades, each applied to the player.
 */
package com.pelvenor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class Hud
{
	private BitmapFont font;

	private int kills;
	/**
	 * cptKill is the number of updates the skull-plus icon stays up after a kill. strKill is the
	 * kill total zero-padded to at least three digits.
	 */
	private int cptKill;
	private String strKill;
	
	private String message;
	private float xMessage;
	private float yMessage;
	/**
	 * Counts down from 200 and drives both the upward slide and the fade of the floating message.
	 */
	private int cptMessage;

	/**
	 * The two increase counters record upgrades taken per branch, from 0 to 4. increasePoint holds
	 * unspent points. dialboxSelec is 0 for the attack row and 1 for the utility row.
	 */
	private int utilityIncrease;
	private int attackIncrease;
	private int increasePoint;
	private boolean activateIncreaseMenu;
	private int dialboxSelec;
	private Animation<TextureRegion> pressEscapeAnimation;
	private Animation<TextureRegion> newWaveAnimation;
	private Animation<TextureRegion> pressSpaceAnimation;
	/**
	 * Seconds accumulated in render, shared by the three banner animations.
	 */
	private float stateTime;
	private boolean inHowTo;
	private boolean howToAttackNeeded;
	private boolean howToShieldNeeded;
	/**
	 * Updates left before a closed how-to panel reopens; 0 means none is scheduled.
	 */
	private int howToNeededDelay;
	private boolean pause;

	/**
	 * Indexed by the current counter, so entry i names upgrade i+1. For example, attackIncrease 0
	 * shows "Faster shoot", which increaseAttack1 then applies.
	 */
	private String[] utilityIncreaseDescription;
	private String[] attackIncreaseDescription;
	
	public Hud()
	{
		kills = 0;
		cptKill = 0;
		strKill = "000";

		utilityIncrease = 0;
		attackIncrease = 0;
		increasePoint = 0;
		activateIncreaseMenu = false;
		dialboxSelec = 0;
		stateTime = 0;
		// The shoot panel is open from the start, so onPause returns true until space is pressed.
		inHowTo = true;
		howToAttackNeeded = true;
		howToShieldNeeded = false;
		howToNeededDelay = 0;
		pause = false;

		utilityIncreaseDescription = new String[]
		{
			"Magic shield", "Faster in shield", "+2 MAX MP", "+1 MAX HP",
			"NOT YET", "NOT YET", "NOT YET", "NOT YET","NOT YET", "NOT YET", "NOT YET", "NOT YET","NOT YET", "NOT YET"
		};
		
		attackIncreaseDescription = new String[]
		{
			"Faster shoot", "Triple shoots", "More shoots", "Slow enemies",
			"NOT YET", "NOT YET", "NOT YET", "NOT YET","NOT YET", "NOT YET", "NOT YET", "NOT YET","NOT YET"
		};

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("hud/pixelOperator8.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 12;
		parameter.spaceX = 0;
		font = generator.generateFont(parameter);
		// Disposing the generator once the font is generated is the standard FreeType pattern; the
		// generated BitmapFont stays usable.
		generator.dispose();

		// Each banner has two frames stacked vertically, at rows 0 and 1 of column 0, and they
		// loop at 0.14 s each.
		TextureRegion[][] regions = TextureRegion.split(GdxUtils.TEXTURE_PRESS_ESCAPE, 256, 16);
		TextureRegion animationFrames[] = new TextureRegion[2];
		animationFrames[0] = regions[0][0];
		animationFrames[1] = regions[1][0];
		pressEscapeAnimation = new Animation(0.14f, animationFrames);
		pressEscapeAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		regions = TextureRegion.split(GdxUtils.TEXTURE_NEW_WAVE, 256, 16);
		animationFrames = new TextureRegion[2];
		animationFrames[0] = regions[0][0];
		animationFrames[1] = regions[1][0];
		newWaveAnimation = new Animation(0.14f, animationFrames);
		newWaveAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		regions = TextureRegion.split(GdxUtils.TEXTURE_PRESS_SPACE, 256, 16);
		animationFrames = new TextureRegion[2];
		animationFrames[0] = regions[0][0];
		animationFrames[1] = regions[1][0];
		pressSpaceAnimation = new Animation(0.14f, animationFrames);
		pressSpaceAnimation.setPlayMode(Animation.PlayMode.LOOP);
	}

	public void update(OneRoom game)
	{
		if(cptKill > 0){cptKill--;}
		if(cptMessage > 0){cptMessage--;}
		if(activateIncreaseMenu){updateIncreaseChoice(game);}
		if(inHowTo){updateHowTo(game);}

		// The condition reduces to menu open or points waiting, in which case Escape toggles the
		// menu. Only with no points and the menu closed does it toggle pause, so Escape never
		// pauses while points remain.
		if(game.getInput().isKeyEscapeJustPressed())
		{
			if(activateIncreaseMenu || (!activateIncreaseMenu && increasePoint > 0))
			{
				activateIncreaseMenu = !activateIncreaseMenu;
			}
			else
			{
				pause = !pause;
			}
		}

		// The delay counts down only while the panel is closed. The first utility upgrade sets it
		// to 15, so the shield panel opens 15 updates after the menu closes.
		if(inHowTo == false && howToNeededDelay > 0)
		{
			howToNeededDelay--;

			if(howToNeededDelay == 0)
			{
				inHowTo = true;
			}
		}
	}

	public void render(OneRoom game)
	{
		String strLevel = "";

		// Progress between the current and next level thresholds, scaled to 25 pixels. For
		// example, thresholds 100 and 200 with 150 XP give 50/100*25 = 12.5, drawn 12 wide.
		// getLevelLader must have an entry at level+1.
		float lenghtXpBar = (game.getPlayer().getXp() - game.getPlayer().getLevelLader()[game.getPlayer().getLevel()])*1.0f/
			(game.getPlayer().getLevelLader()[game.getPlayer().getLevel()+1] - game.getPlayer().getLevelLader()[game.getPlayer().getLevel()]*1.0f)*25;

		if(game.getPlayer().getLevel() < 10)
		{
			strLevel = "lvl : 0"+game.getPlayer().getLevel();
		}
		else
		{
			strLevel = "Lvl : "+game.getPlayer().getLevel();
		}

		// Each text is drawn dark first and then light one pixel higher, which gives a drop
		// shadow.
		if(increasePoint > 0)
		{
			font.setColor(0.1f,0.1f,0.1f,1.0f);
			font.draw(game.getBatch(),"(+"+increasePoint+")", 434, 352);
			font.setColor(1.0f,0.5f,0.2f,1.0f);
			font.draw(game.getBatch(),"(+"+increasePoint+")", 434, 353);
		}

		// With max life 5 and life 3, icons 0 to 2 are full and 3 to 4 are empty, spaced 18 px
		// apart.
		for(int i = 0; i < game.getPlayer().getMaxLife(); i++)
		{
			game.getBatch().draw(i>=game.getPlayer().getLife() ? GdxUtils.TEXTURE_LIFE_EMPTY : GdxUtils.TEXTURE_LIFE, 8+i*18, 340);
		}

		for(int i = 0; i < game.getPlayer().getMaxEnergy(); i++)
		{
			game.getBatch().draw(i>=game.getPlayer().getEnergy() ? GdxUtils.TEXTURE_HUD_ENERGY_EMPTY : GdxUtils.TEXTURE_HUD_ENERGY, 8+i*10, 324);
		}

		game.getBatch().draw(GdxUtils.TEXTURE_XP_BACK, 536, 340);
		game.getBatch().draw(GdxUtils.TEXTURE_XP_BAR, 541, 345, (int)lenghtXpBar, 4);

		// The Alt hint appears only after the first utility upgrade, the shield.
		if(utilityIncrease > 0){game.getBatch().draw(game.getInput().isKeyAltPressed() ? GdxUtils.TEXTURE_ALT_PRESSED : GdxUtils.TEXTURE_ALT, 8, 8);}
		game.getBatch().draw(game.getInput().isKeySpacePressed() ? GdxUtils.TEXTURE_SPACE_PRESSED : GdxUtils.TEXTURE_SPACE, 36, 8);
		game.getBatch().draw(cptKill > 0 ? GdxUtils.TEXTURE_SKULL_ADD : GdxUtils.TEXTURE_SKULL, 580, 336);

		font.setColor(0.1f,0.1f,0.1f,1.0f);
		font.draw(game.getBatch(),strKill, 604, 352);
		font.draw(game.getBatch(),strLevel, 480, 352);
		font.setColor(0.9f,0.9f,0.9f,1.0f);
		font.draw(game.getBatch(),strKill, 604, 353);
		font.draw(game.getBatch(),strLevel, 480, 353);
		font.setColor(1.0f,1.0f,1.0f,1.0f);

		if(cptMessage > 0)
		{
			if(cptMessage < 15){font.setColor(0.1f,0.1f,0.1f,0.3f);}
			else if (cptMessage < 30){font.setColor(0.1f,0.1f,0.1f,0.6f);}
			else {font.setColor(0.1f,0.1f,0.1f,1.0f);}
			// Because yMessage is y+200, the text starts at y when cptMessage is 200 and rises one
			// unit per update. It is opaque down to 30, at 0.6 alpha below 30 and at 0.3 alpha
			// below 15.
			font.draw(game.getBatch(),message,xMessage,yMessage-cptMessage);

			if(cptMessage < 15){font.setColor(0.9f,0.9f,0.9f,0.3f);}
			else if (cptMessage < 30){font.setColor(0.9f,0.9f,0.9f,0.6f);}
			else {font.setColor(0.9f,0.9f,0.9f,1.0f);}
			font.draw(game.getBatch(),message,xMessage,yMessage-cptMessage+1);

			font.setColor(1.0f,1.0f,1.0f,1.0f);
		}

		if(!activateIncreaseMenu && !pause)
		{
			// The new-wave banner takes priority when no characters remain and getCptWaves is
			// under 180; otherwise the press-escape banner shows while points wait.
			if(game.getPersonnages().isEmpty() && game.getCptWaves() < 180)
			{
				game.getBatch().draw(newWaveAnimation.getKeyFrame(stateTime), 192, 2);
			}
			else if(increasePoint > 0)
			{
				game.getBatch().draw(pressEscapeAnimation.getKeyFrame(stateTime), 192, 2);
			}
		}

		// Overlays come after the HUD so they draw on top of it.
		if(pause)
		{
			game.getBatch().draw(GdxUtils.TEXTURE_PAUSE, 160, 120);
		}
		if(activateIncreaseMenu)
		{
			renderIncreaseChoice(game);
		}
		if(inHowTo)
		{
			renderHowTo(game);
		}

		stateTime += Gdx.graphics.getDeltaTime();
	}

	/**
	 * Kills of 7 give "007", while 1234 stays "1234". The skull-plus icon is then shown for 25
	 * updates.
	 */
	public void addKill(int val)
	{
		kills += val;
		strKill = String.valueOf(kills);

		while(strKill.length() < 3)
		{
			strKill = "0"+strKill;
		}
		
		cptKill = 25;
	}
	
	public void initMessage(float x, float y, String msg)
	{
		cptMessage = 200;
		xMessage = x;
		yMessage = y+200;
		message = msg;
	}

	/**
	 * True while the menu, a how-to panel or pause is active.
	 */
	public boolean onPause()
	{
		if(activateIncreaseMenu || inHowTo || pause)
		{
			return true;
		}

		return false;
	}

	public void renderIncreaseChoice(OneRoom game)
	{
		game.getBatch().draw(GdxUtils.TEXTURE_DIALBOX,128,256);
		// The highlight sits at y 282 on the attack row and at 264 on the utility row.
		game.getBatch().draw(GdxUtils.TEXTURE_DIALBOX_SELEC,142,dialboxSelec == 0 ? 282 : 264);

		font.draw(game.getBatch(),"You have gained a level.\nWhat power would you like to increase? ",132,330);

		// A branch with all four upgrades shows dashes instead of a description.
		if(attackIncrease < 4){font.draw(game.getBatch(),"Attack ("+attackIncreaseDescription[attackIncrease]+")",142,298);}
		else {font.draw(game.getBatch(),"--------",142,298);}

		if(utilityIncrease < 4){font.draw(game.getBatch(),"Utility ("+utilityIncreaseDescription[utilityIncrease]+")",142,280);}
		else {font.draw(game.getBatch(),"--------",142,280);}
	}

	public void updateIncreaseChoice(OneRoom game)
	{
		// Up and down use held-key checks, but each applies only when the selection differs, so
		// holding a key does not keep replaying the sound.
		if(game.getInput().isKeyDownPressed() && dialboxSelec == 0)
		{
			dialboxSelec = 1;
			GdxUtils.SOUND_DIALBOX_SELEC.play();
		}
		else if(game.getInput().isKeyUpPressed() && dialboxSelec == 1)
		{
			dialboxSelec = 0;
			GdxUtils.SOUND_DIALBOX_SELEC.play();
		}
		else if(game.getInput().isKeySpaceJustPressed())
		{
			boolean increase = true;

			if(dialboxSelec == 0)
			{
				if(attackIncrease < 4)
				{
					attackIncrease++;

					if(attackIncrease == 1){game.getPlayer().increaseAttack1(game);}
					else if(attackIncrease == 2){game.getPlayer().increaseAttack2(game);}
					else if(attackIncrease == 3){game.getPlayer().increaseAttack3(game);}
					else if(attackIncrease == 4){game.getPlayer().increaseAttack4(game);}
				}
				else {increase = false;}
			}
			else
			{
				if(utilityIncrease < 4)
				{
					utilityIncrease++;

					// This step changes no player stat; it schedules the shield tutorial, and the
					// Alt hint depends on the counter being above 0.
					if(utilityIncrease == 1)
					{
						howToShieldNeeded = true;
						howToNeededDelay = 15;
					}
					else if(utilityIncrease == 2){game.getPlayer().fasterInShield(1.5f);}
					else if(utilityIncrease == 3)
					{
						// Max and current energy rise together so that the new capacity starts
						// filled.
						game.getPlayer().setMaxEnergy(game.getPlayer().getMaxEnergy() + 2);
						game.getPlayer().setEnergy(game.getPlayer().getEnergy() + 2);
					}
					else if(utilityIncrease == 4)
					{
						game.getPlayer().setMaxLife(game.getPlayer().getMaxLife() + 1);
						game.getPlayer().setLife(game.getPlayer().getLife() + 1);
					}
				}
				else {increase = false;}
			}

			// A maxed branch plays the error sound and keeps both the point and the menu. A
			// success spends one point and closes the menu even if more remain, so Escape must
			// reopen it.
			if(increase)
			{
				GdxUtils.SOUND_DIALBOX_ACTIVATE.play();
				increasePoint--;
				activateIncreaseMenu = false;
			}
			else {GdxUtils.SOUND_DIALBOX_ERROR.play();}
		}
	}

	private void renderHowTo(OneRoom game)
	{
		if(howToAttackNeeded)
		{
			game.getBatch().draw(GdxUtils.TEXTURE_HOWTO_SHOOT,160,140);
		}
		else if(howToShieldNeeded)
		{
			game.getBatch().draw(GdxUtils.TEXTURE_HOWTO_SHIELD,160,140);
		}

		// Drawn whenever a panel is open, even if neither tutorial flag is set.
		game.getBatch().draw(pressSpaceAnimation.getKeyFrame(stateTime), 192, 2);
	}

	private void updateHowTo(OneRoom game)
	{
		// Space clears both tutorial flags and closes the panel.
		if(game.getInput().isKeySpaceJustPressed())
		{
			if(howToAttackNeeded){howToAttackNeeded = false;}
			if(howToShieldNeeded){howToShieldNeeded = false;}

			inHowTo = false;

			GdxUtils.SOUND_DIALBOX_ACTIVATE.play();
		}
	}

	/**
	 * Each call adds one unspent point, which makes Escape open the menu.
	 */
	public void addIncreasePoint(){increasePoint++;}
	public int getAttackIncrease() {return attackIncrease;}
	public int getUtilityIncrease(){return utilityIncrease;}
	public BitmapFont getFont() {return font;}
	public int getKills() {return kills;}
}
