/*
 * Implements the keyboard-driven player character: each update runs its controls while it is
 * alive, then advances, hit-tests and prunes the shots it owns, and ticks its timers. The controls
 * handle charging and releasing energy balls with space, holding a shield with alt (only while the
 * HUD utility value is above zero), and moving with collision checks against the room through the
 * blockpoint list. The charge stages (loadEnergy, loadShield) and the shared stateTime drive both
 * the controls and render, so the two must agree on their values. Damage from enemies and shots,
 * death effects, xp level-ups and a timed dark potion effect that speeds movement and fires random
 * shots are also handled here.
 */
package com.pelvenor.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelvenor.characters.Personnage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Player extends Personnage {

	protected final int decalStep = 12;

	protected TextureRegion currentFrame;

	/**
	 * Render picks the body sprite as frames[direction][loadEnergy], so each row is a facing and
	 * each column a charge stage from 0 to 3.
	 */
	protected TextureRegion[][] frames;
	/**
	 * Row 0 feeds the charging animation, row 1 feeds the loaded loop and the normal shot sprite
	 * [1][0], and row 2 gives the dark potion shot sprite [2][0].
	 */
	protected TextureRegion[][] energyFrames;
	protected TextureRegion[][] shieldFrames;

	protected float shootSpeed;

	protected boolean dead;

	/**
	 * Collision points handed to the room's isBlocked; they must be shifted by exactly the same
	 * delta as x and y, which controlMove and setY both do.
	 */
	protected List<Point> blockpoint;
	/**
	 * Shots fired by this player: update advances them and drops destroyed ones, and render draws
	 * them.
	 */
	protected List<Shoot> shoots;

	protected Animation<TextureRegion> energyLoad;
	protected Animation<TextureRegion> energyLoaded;

	protected Animation<TextureRegion> shieldLoad;
	protected Animation<TextureRegion> shieldLoaded;


	// counter
	protected int loadEnergy = 0;
	/**
	 * 0 means no shield, 1 the shield is forming, 2 fully up; any nonzero value blocks damage and
	 * applies boostInShield to movement.
	 */
	protected int loadShield = 0;

	/**
	 * Offsets subtracted from x and y to place new shots and the drawn energy ball; controlMove
	 * sets them from the last pressed direction, with only left using a nonzero X.
	 */
	protected int decalShootX = 0;
	protected int decalShootY = 12;


	protected int cptLoadEnergy = 0;
	protected int cptLoadShield = 0;

	/**
	 * Cycles 0 to 24 each update; values 13 to 24 lower the sprites by one pixel, so the bob is
	 * down 12 frames out of every 25.
	 */
	protected int cptDecal = 0;

	/**
	 * Frames of dark potion effect left; while above zero, movement is 1.5 times faster and update
	 * spawns effects and random shots.
	 */
	protected int cptDarkPotion = 0;
	
	// ENERGY
	protected int energy;
	protected int maxEnergy;
	/**
	 * Frame counter for shield energy drain.
	 */
	protected int cptUseEnergy;
	/**
	 * Frame counter for energy regeneration while no shield is held.
	 */
	protected int cptRecupEnergy;

	// Impacts
	protected Animation[] impactAnimations;
	protected Animation[] impactPlayerAnimations;
	
	protected Animation levelUpAnimation;
	
	protected Animation healAnimation;
	protected Animation speedPotionAnimation;
	
	// CARACTERISTIQUES
	protected int level;
	protected int xp;
	/**
	 * Xp thresholds indexed by level; addXp compares xp against the entry for level + 1, so
	 * indexes 0 and 1 are never read as thresholds.
	 */
	protected int[] levelLader;
	
	/**
	 * Movement multiplier while the shield is up; 1.0 leaves speed unchanged.
	 */
	protected float boostInShield;
	
	/**
	 * Spread level used by shoot: 0 fires one ball, 1 fires three, 2 or more fire five.
	 */
	protected int shootMode;

	public Player(float entityX, float entityY) {
		super(entityX, entityY);
		
		this.level = 1;
		this.xp = 0;
		this.levelLader = new int[12];// seuils d'xp en fonction
										// du niveau
		levelLader[2] = 10;
		levelLader[3] = 25;
		levelLader[4] = 50;
		levelLader[5] = 80;
		levelLader[6] = 120;
		levelLader[7] = 200;
		levelLader[8] = 300;
		levelLader[9] = 400;
		levelLader[10] = 500;
		// This huge threshold stops a level 10 player from levelling again with any realistic xp.
		levelLader[11] = 99999999; // niveau max

		this.speed = 2.5f;
		this.shootSpeed = 4.0f;

		this.boostInShield = 1.0f;
		this.shootMode = 0;
		
		this.dead = false;

		this.direction = DIRECTION_DOWN;

		// Tile sizes passed to split must match the layout of each texture, or the row and column
		// indexes used below point at the wrong images.
		this.frames = TextureRegion.split(GdxUtils.TEXTURE_WIZARD, 64, 64);
		this.energyFrames = TextureRegion.split(GdxUtils.TEXTURE_ENERGY, 16, 16);
		this.shieldFrames = TextureRegion.split(GdxUtils.TEXTURE_SHIELD, 32, 32);


		this.blockpoint = new ArrayList<Point>();
		blockpoint.add(new Point(entityX, entityY));

		this.shoots = new ArrayList<Shoot>();

		// The load animations play once (NORMAL) so that isAnimationFinished can mark the end of
		// charging; the loaded ones loop for as long as the key is held.
		this.energyLoad = GdxUtils.loadAnimation(energyFrames, 5, 0, 0.08f);
		energyLoad.setPlayMode(PlayMode.NORMAL);
		this.energyLoaded = GdxUtils.loadAnimation(energyFrames, 6, 1, 0.08f);
		energyLoaded.setPlayMode(PlayMode.LOOP);

		this.shieldLoad = GdxUtils.loadAnimation(shieldFrames, 4, 0, 0.08f);
		shieldLoad.setPlayMode(PlayMode.NORMAL);
		this.shieldLoaded = GdxUtils.loadAnimation(shieldFrames, 4, 1, 0.08f);
		shieldLoaded.setPlayMode(PlayMode.LOOP);

		this.maxLife = 3;
		this.life = maxLife;
		this.energy = 5;
		this.maxEnergy = 5;
		
		
		TextureRegion[][] impactsFrames = TextureRegion.split(GdxUtils.TEXTURE_EVILWIZARD_IMPACT, 32, 32);
		this.impactAnimations = new Animation[4];
		for(int i=0;  i<4; i++){
			this.impactAnimations[i] = GdxUtils.loadAnimation(impactsFrames, 6, i, 0.04f);
			impactAnimations[i].setPlayMode(PlayMode.NORMAL);
		}
		
		TextureRegion[][] impactsPlayerFrames = TextureRegion.split(GdxUtils.TEXTURE_PLAYER_IMPACT, 32, 32);
		this.impactPlayerAnimations = new Animation[4];
		for(int i=0;  i<4; i++){
			this.impactPlayerAnimations[i] = GdxUtils.loadAnimation(impactsPlayerFrames, 6, i, 0.04f);
			impactPlayerAnimations[i].setPlayMode(PlayMode.NORMAL);
		}
		
		TextureRegion[][] lvlUpTextureRegion = TextureRegion.split(GdxUtils.TEXTURE_LEVELUP, 32, 32);
		this.levelUpAnimation = GdxUtils.loadAnimation(lvlUpTextureRegion, 8, 0, 0.08f);
		this.healAnimation = GdxUtils.loadAnimation(lvlUpTextureRegion, 8, 1, 0.06f);
		this.speedPotionAnimation = GdxUtils.loadAnimation(lvlUpTextureRegion, 8, 2, 0.06f);
		
		this.dead = false;
	}

	@Override
	public void update(OneRoom game) {
		super.update(game);

		if (this.life > 0) {
			controls(game);
		}

		for (Iterator<Shoot> it = this.shoots.iterator(); it.hasNext();) {
			Shoot s = it.next();
			if (s.isDestroy()) {
				it.remove();
			} else {
				s.update(game);
				s.touchCharacter(game);
			}
		}

		cptDecal++;
		if (cptDecal > 24) {
			cptDecal = 0;
		}

		// Hits are applied only when this reaches zero, so it acts as the post-hit invulnerability
		// timer.
		if (cooldownTouch > 0) {
			cooldownTouch--;
		}

		if (cptDarkPotion > 0) {
			cptDarkPotion--;
			
			// Animation
			if (cptDarkPotion % 15 == 0) {
				game.addAnimation(new SimpleAnimation(x - 16, y - 16, getRandomImpactAnimation()));
			}

			// SHOOT
			if (cptDarkPotion % 20 == 0) {
				randomShoot(game);
			}
		}
	}

	@Override
	public void render(OneRoom game) {
		game.getBatch().draw(GdxUtils.TEXTURE_SHADOW, x - 8, y - 32);

		game.getBatch().draw(frames[direction][loadEnergy], x - 32, y - 32 - (cptDecal > 12 ? 1 : 0));

		// The energy ball is hidden while facing up.
		if (this.loadEnergy > 0 && direction != DIRECTION_UP) {
			if (this.loadEnergy == 1) {
				// The ball is shifted 8 pixels left when facing down, and both ball animations use
				// the same stateTime that controlShoot resets.
				game.getBatch().draw(energyLoad.getKeyFrame(stateTime),
						x - (direction == DIRECTION_DOWN ? 8 : 0),
						y - decalShootY - (cptDecal > 12 ? 1 : 0));
			} else {
				game.getBatch().draw(energyLoaded.getKeyFrame(stateTime),
						x - (direction == DIRECTION_DOWN ? 8 : 0),
						y - decalShootY - (cptDecal > 12 ? 1 : 0));
			}
		}

		if (this.loadShield > 0) {
			if (this.loadShield == 1) {
				game.getBatch().draw(shieldLoad.getKeyFrame(stateTime), x - 16,
						y - 16 - (cptDecal > 12 ? 1 : 0));
			} else {
				game.getBatch().draw(shieldLoaded.getKeyFrame(stateTime), x - 16,
						y - 16 - (cptDecal > 12 ? 1 : 0));
			}
		}

		for (Shoot shoot : this.shoots) {
			shoot.render(game);
		}

		super.render(game);
	}

	/** 
	 * GESTION DES CONTROLS
	 */
	public void controls(OneRoom game) {

		// SHOOT
		controlShoot(game);

		// SHIELD
		if (game.getHud().getUtilityIncrease() > 0) {
			controlShield(game);
		}

		// MOVE
		controlMove(game);
	}

	/**
	 * Example: pressing space (with no shield) sets stage 1 and restarts stateTime. When the
	 * charge animation ends, stage 2 begins with cptLoadEnergy 1. Three frames later the counter
	 * hits 4 and the stage becomes 3. Releasing space fires only at stage 3, and any release
	 * resets the stage to 0.
	 */
	private void controlShoot(OneRoom game) {
		// CHARGE BALL
		if (this.loadShield == 0 && game.getInput().isKeySpaceJustPressed()) {
			this.stateTime = 0.0f;
			this.loadEnergy = 1;
			GdxUtils.SOUND_ENERGY_LOAD.play();
		} else if (game.getInput().isKeySpacePressed()) {
			if (this.loadEnergy == 1 && this.energyLoad.isAnimationFinished(this.stateTime)) {
				this.loadEnergy++;
				cptLoadEnergy = 1;
				GdxUtils.SOUND_ENERGY_OK.play(0.6f);
			} else if (this.loadEnergy == 2) {
				this.cptLoadEnergy++;
				if (this.cptLoadEnergy % 4 == 0 && this.loadEnergy < 3) {
					this.loadEnergy++;
				}
			}
		} else {
			// SHOOT
			if (loadEnergy >= 3) {
				shoot(game);
			}
			loadEnergy = 0;
		}
	}

	/**
	 * Pressing alt always starts stage 1, even with no energy, but holding it keeps the shield
	 * only while energy is above zero. The drain counter climbs from 0 to 26, so one energy is
	 * spent every 27th frame. When energy reaches 0, the next frame falls to the else branch and
	 * drops the shield. Both this method and controlShoot reset the shared stateTime.
	 */
	private void controlShield(OneRoom game) {
		// CHARGE SHIELD
		if (game.getInput().isKeyAltJustPressed()) {
			this.loadShield = 1;
			this.stateTime = 0;
			GdxUtils.SOUND_SHIELD_LOAD.play();
		} else if (game.getInput().isKeyAltPressed() && this.energy > 0 && this.loadShield > 0) {
			if (this.loadShield == 1 && this.shieldLoad.isAnimationFinished(this.stateTime)) {
				this.loadShield++;
				cptLoadShield = 1;
			} else if (this.loadShield == 2) {
				this.cptLoadShield++;
			}

			if (this.cptUseEnergy > 25) {
				this.energy--;
				GdxUtils.SOUND_SHIELD_USE_ENERGY.play();
				cptUseEnergy = 0;
			} else {
				this.cptUseEnergy++;
			}
		} else {
			this.loadShield = 0;
			// Energy regenerates by 1 every 77 frames, only while no shield is up, and
			// is capped at maxEnergy. This runs only when controlShield is called, which needs a
			// utility upgrade in the HUD.
			if (this.cptRecupEnergy > 75) {
				if (this.energy < this.maxEnergy) {
					this.energy++;
				}
				this.cptRecupEnergy = 0;
			} else {
				this.cptRecupEnergy++;
			}
		}
	}

	
	
	/**
	 * Vertical and horizontal keys are read separately, so diagonals work, and a left or right key
	 * overrides the facing set by up or down. Example at speed 2.5: a diagonal gives 1.65 on each
	 * axis, about 2.33 in total. If the full move is blocked, the vertical part alone is tried and
	 * then the horizontal part alone, letting the player slide along walls.
	 */
	private void controlMove(OneRoom game) {
		int newDirection = this.direction;
		float realSpeed = this.speed;
		if(this.cptDarkPotion > 0) {
			realSpeed *= 1.5f; // 50% faster
		}
		
		this.dx = 0;
		this.dy = 0;
		if (game.getInput().isKeyUpPressed()) {
			newDirection = DIRECTION_UP;
			this.decalShootX = 0;
			this.decalShootY = 12;
			this.dy = realSpeed;
		}else if (game.getInput().isKeyDownPressed()) {
			newDirection = DIRECTION_DOWN;
			this.decalShootX = 0;
			this.decalShootY = 12;
			this.dy = -realSpeed;
		}

		if (game.getInput().isKeyLeftPressed()) {
			newDirection = DIRECTION_LEFT;
			this.decalShootX = 16;
			this.decalShootY = 12;
			this.dx = -realSpeed;
		} else if (game.getInput().isKeyRightPressed()) {
			newDirection = DIRECTION_RIGHT;
			this.decalShootX = 0;
			this.decalShootY = 12;
			this.dx = realSpeed;
		}

		if (this.direction != newDirection) {
			this.direction = newDirection;
		}

		if (this.dx != 0 || this.dy != 0) {
			if (this.dx != 0 && this.dy != 0) {// Moving diagonally
				this.dx *= 0.66f;
				this.dy *= 0.66f;
			}

			if(this.loadShield > 0) {
				this.dx *= this.boostInShield;
				this.dy *= this.boostInShield;
			}

			if (!game.getRoom().isBlocked(this.blockpoint, this.dx, this.dy)) {
				this.x += this.dx;
				this.y += this.dy;
				for (Point point : this.blockpoint) {
					point.setX(point.getX() + this.dx);
					point.setY(point.getY() + this.dy);
				}
			} else if (!game.getRoom().isBlocked(this.blockpoint, 0, this.dy)) {
				this.y += this.dy;
				for (Point point : this.blockpoint) {
					point.setY(point.getY() + this.dy);
				}
			} else if (!game.getRoom().isBlocked(this.blockpoint, this.dx, 0)) {
				this.x += this.dx;
				for (Point point : this.blockpoint) {
					point.setX(point.getX() + this.dx);
				}
			}
		}

	}
	
	
	
	
	
	
	/*****
	 * TIR d'énergie
	 */

	public void shoot(OneRoom game) {
		Shoot newShoot = null;
		Shoot newShoot2 = null;
		Shoot newShoot3 = null;
		Shoot newShoot4 = null;
		Shoot newShoot5 = null;
		if (this.direction == DIRECTION_DOWN) {
			newShoot = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), 0, -this.shootSpeed, energyFrames[1][0]);
			if(shootMode > 0){
				newShoot2 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -shootSpeed *0.66f, -this.shootSpeed*0.66f, energyFrames[1][0]);
				newShoot3 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootSpeed *0.66f, -this.shootSpeed*0.66f, energyFrames[1][0]);
			}
			if(shootMode > 1){
				newShoot4 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -shootSpeed *0.35f, -this.shootSpeed*0.9f, energyFrames[1][0]);
				newShoot5 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootSpeed *0.35f, -this.shootSpeed*0.9f, energyFrames[1][0]);
			}
		} else if (this.direction == DIRECTION_UP) {
			newShoot = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), 0, this.shootSpeed, energyFrames[1][0]);
			if(shootMode > 0){
				newShoot2 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -shootSpeed *0.66f, this.shootSpeed*0.66f, energyFrames[1][0]);
				newShoot3 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootSpeed *0.66f, this.shootSpeed*0.66f, energyFrames[1][0]);
			}
			if(shootMode > 1){
				newShoot4 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -shootSpeed *0.35f, this.shootSpeed*0.9f, energyFrames[1][0]);
				newShoot5 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootSpeed *0.35f, this.shootSpeed*0.9f, energyFrames[1][0]);
			}
		} else if (this.direction == DIRECTION_LEFT) {
			newShoot = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -this.shootSpeed, 0, energyFrames[1][0]);
			if(shootMode > 0){
				newShoot2 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -shootSpeed *0.66f, -this.shootSpeed*0.66f, energyFrames[1][0]);
				newShoot3 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -shootSpeed *0.66f, this.shootSpeed*0.66f, energyFrames[1][0]);
			}
			if(shootMode > 1){
				newShoot4 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -shootSpeed *0.9f, -this.shootSpeed*0.35f, energyFrames[1][0]);
				newShoot5 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), -shootSpeed *0.9f, this.shootSpeed*0.35f, energyFrames[1][0]);
			}
		} else if (this.direction == DIRECTION_RIGHT) {
			newShoot = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), this.shootSpeed, 0, energyFrames[1][0]);
			if(shootMode > 0){
				newShoot2 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootSpeed *0.66f, -this.shootSpeed*0.66f, energyFrames[1][0]);
				newShoot3 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootSpeed *0.66f, this.shootSpeed*0.66f, energyFrames[1][0]);
			}
			if(shootMode > 1){
				newShoot4 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootSpeed *0.9f, -this.shootSpeed*0.35f, energyFrames[1][0]);
				newShoot5 = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootSpeed *0.9f, this.shootSpeed*0.35f, energyFrames[1][0]);
			}
		}

		if (newShoot != null) {
			this.shoots.add(newShoot);

			GdxUtils.SOUND_ENERGY_EXPLODE.play();
		}
		if (newShoot2 != null) {
			this.shoots.add(newShoot2);
		}
		if (newShoot3 != null) {
			this.shoots.add(newShoot3);
		}
		if (newShoot4 != null) {
			this.shoots.add(newShoot4);
		}
		if (newShoot5 != null) {
			this.shoots.add(newShoot5);
		}
		
	}

	/**
	 * POTION noir -> Shoot un peu random
	 */
	public void randomShoot(OneRoom game) {
		float shootX = (float)(Math.random() * this.shootSpeed);
		float shootY = this.shootSpeed - shootX;
		if(Math.random() < 0.5){
			shootX = -1 * shootX;
		}
		if(Math.random() < 0.5){
			shootY = -1 * shootY;
		}
		Shoot s = new Shoot(this.x-decalShootX, this.y - decalShootY - (cptDecal > 12 ? 1 : 0), shootX, shootY, energyFrames[2][0]);
		this.shoots.add(s);
		GdxUtils.SOUND_ENERGY_DARK_SHOOT.play(0.6f);
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	/*****
	 * 
	 * IMPACT
	 */

	public void touchByEnemy(OneRoom game, Personnage e) {
		if (this.loadShield > 0) {
			if (this.cooldownTouch == 0) {
				GdxUtils.SOUND_SHIELD_BLOCK.play();
				cooldownTouch = 8;
			}
		} else {
			if (this.cooldownTouch == 0) {
				cooldownTouch = 25;
				this.life -= e.getAttackDmg();
				game.addAnimation(new SimpleAnimation(x - 16, y - 16,
						getRandomImpactPlayerAnimation()));
				if (this.life <= 0) {
					this.life = 0; // evite le life < 0
					die(game);
				}
			}
		}
	}

	@Override
	public boolean touchByShoot(OneRoom game, Shoot s) { // TRUE if collision
		if (this.life > 0) {
			if (Math.abs(s.getX() - this.x) < this.cellWidth / 2
					&& Math.abs(s.getY() - this.y) < this.cellHeight / 2) {
				if (this.loadShield > 0) {
					if (this.cooldownTouch == 0) {
						GdxUtils.SOUND_SHIELD_BLOCK.play();
						cooldownTouch = 8;
					}
				} else {
					if (this.cooldownTouch == 0) {
						cooldownTouch = 25;
						this.life -= 1;
						game.addAnimation(new SimpleAnimation(x - 16, y - 16,
								getRandomImpactPlayerAnimation()));
						if (this.life <= 0) {
							this.life = 0; // evite le life < 0
							die(game);
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void die(OneRoom game) {
		if (!dead) {
			for (int i = 0; i < 20; i++) {
				game.getAnimations().add(new SimpleAnimation(
						(float) (x - 32 + Math.random() * 64), (float) (y - 32 + Math.random() * 64),
						getRandomImpactAnimation(), (int) (Math.random() * 96)));
			}
			game.getTitle().initGameOver(game);
			this.dead = true;
		}
	}
	
	
	/*****************
	 * XP
	 * 
	 *****************/
	public void addXp(OneRoom game, int add) {
		this.xp += add;
		
		if(this.levelLader[this.level+1] < this.xp) { 
			// LEVEL UP !
			this.level += 1;
			game.getHud().addIncreasePoint();
			game.getAnimations().add(new SimpleAnimation(this.x-16, this.y, this.levelUpAnimation, 0));
			game.getHud().initMessage(game.getPlayer().getX()-64, game.getPlayer().getY(), "LEVEL UP !");
			GdxUtils.SOUND_LEVELUP.play();
		}
	}
	
	
	
	
	/****
	 * GETTER
	 */

	public int getEnergy() {
		return energy;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public int getMaxEnergy() {
		return maxEnergy;
	}

	public void setMaxEnergy(int maxEnergy) {
		this.maxEnergy = maxEnergy;
	}

	public int getLevel() {
		return level;
	}

	public int getXp() {
		return xp;
	}

	public int[] getLevelLader() {
		return levelLader;
	}

	public float getShootSpeed() {
		return this.shootSpeed;
	}
	
	
	

	/**
	 * SETTER
	 */

	public void setShootSpeed(float newShootSpeed) {
		this.shootSpeed = newShootSpeed;
	}

	/**
	 * Halving the frame duration makes the charge animation finish sooner; this step leaves
	 * shootMode as it is.
	 */
	public void increaseAttack1(OneRoom game) {
		this.energyLoad.setFrameDuration(0.04f);
		this.shootSpeed += 0.5f;
		System.out.println("SHOOT MODE="+shootMode);
	}
	/**
	 * Raises the spread from one ball to three on the first call; shoot treats any shootMode above
	 * 1 the same.
	 */
	public void increaseAttack2(OneRoom game) {
		this.energyLoad.setFrameDuration(0.02f);
		this.shootSpeed += 0.2f;
		this.shootMode++;
		System.out.println("SHOOT MODE="+shootMode);
	}
	
	public void increaseAttack3(OneRoom game) {
		this.energyLoad.setFrameDuration(0.01f);
		this.shootSpeed += 0.1f;
		this.shootMode++;
		System.out.println("SHOOT MODE="+shootMode);
	}
	
	// Increase SPEED SHOOT and shoot mode
	public void increaseAttack4(OneRoom game) {
		this.shootSpeed += 0.1f;
		this.shootMode++;
	}
	// shield power
	public void fasterInShield(float boost) {
		this.boostInShield = boost;
	}
	public Animation[] getImpactAnimations() {
		return impactAnimations;
	}
	
	/* Retourne une animation aléatoire dans la liste */
	public Animation getRandomImpactAnimation() {
		// Math.random() is below 1, so the cast gives an index from 0 to 3 within the four-entry
		// array.
		return this.impactAnimations[(int)(Math.random() * 4)];
	}

	public Animation getRandomImpactPlayerAnimation() {
		return this.impactPlayerAnimations[(int)(Math.random() * 4)];
	}
	
	
	public Animation getHealAnimation() {
		return healAnimation;
	}

	public Animation getSpeedPotionAnimation() {
		return speedPotionAnimation;
	}

	
	
	public int getShootMode() {
		return shootMode;
	}

	/**
	 * Shifts every collision point by the same delta as y, so that later isBlocked checks still
	 * match the new position.
	 */
	public void setY(float newY) {
		float dy = newY - y;
		for (Point point : this.blockpoint) {
			point.setY(point.getY() + dy);
		}
		y = newY;
	}

	/**
	 * Sets the counter to 600 rather than adding to it, so drinking another potion restarts the
	 * full duration.
	 */
	public void addDarkPotion(OneRoom game) {
		cptDarkPotion = 600;
	}
}
