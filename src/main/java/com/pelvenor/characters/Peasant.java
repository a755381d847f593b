/*
 * Drives a melee enemy that walks toward the player, swings a sword when close and drops items
 * when killed. Each update first counts down a spawn delay, then picks a target, moves with wall
 * sliding and runs the swing state machine. render draws the walk sprite and the sword and
 * advances both animation clocks, so a swing ends only as render time passes. onAttack,
 * stateTimeWeapon and cooldownAttack are shared by updateAttack and render, and die hands off to
 * loot, which sets destroy.
 */
package com.pelvenor.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelvenor.game.GdxUtils;
import com.pelvenor.game.Item;
import com.pelvenor.game.OneRoom;

public class Peasant extends Personnage {
	/**
	 * Indexed by the DIRECTION_* constants; each slot uses the sheet row with the same number.
	 */
	protected Animation<TextureRegion>[] walkAnimations = new Animation[4];
	protected Animation<TextureRegion> swordHitAnimation;

	protected float stateTimeWeapon = 0f;
	protected boolean onAttack = false;
	/**
	 * Frames left before another swing may start; it counts down only while no swing is running.
	 */
	protected int cooldownAttack = 0;
	/**
	 * Frames left before the walk target is chosen again.
	 */
	protected int cooldownTarget = 0;
	/**
	 * A 32x32 grid of the chosen sheet: rows 0 to 3 are walk cycles, and rows 4 and 5 supply the
	 * body parts that die leaves behind.
	 */
	protected TextureRegion[][] peasentTR;
	/**
	 * Size of the attack trigger box; nearPlayer halves it, so the player must be within 24 px on
	 * both axes.
	 */
	protected int nearPlayerDistance = 48;
	/**
	 * Frames before the peasant acts or is drawn; update and render both lower it while it is
	 * positive.
	 */
	protected int delay = 0;
	protected int maxCooldownAttack = 25;
	
	protected String[] msgs = {
			"You will die evil wizard !",
			"DIE DIE DIE !",
			"You killed all my family BASTARD !",
			"Stop running !",
			"I will kill you.",
			"Can you just die ?",
			"Don't be afraid little wizard.",
			"Stop doing that !",
	};

	public Peasant(float x, float y) {
		super(x, y);
		this.speed = 1.75f;

		Texture texture = GdxUtils.TEXTURE_PEASANT;
		// A uniform pick of 0, 1 or 2 chooses one of three sprite sheets.
		int rand = (int) (Math.random() * 3);

		if (rand == 1) {
			texture = GdxUtils.TEXTURE_PEASANT2;
		} else if (rand == 2) {
			texture = GdxUtils.TEXTURE_PEASANT3;
		}

		peasentTR = TextureRegion.split(texture, 32, 32);

		// Initialize the Animation with the frame interval and array of frames
		walkAnimations[DIRECTION_DOWN] = GdxUtils.loadAnimation(peasentTR, 3, 0, 0.12f);
		walkAnimations[DIRECTION_UP] = GdxUtils.loadAnimation(peasentTR, 3, 3, 0.12f);
		walkAnimations[DIRECTION_LEFT] = GdxUtils.loadAnimation(peasentTR, 3, 1, 0.12f);
		walkAnimations[DIRECTION_RIGHT] = GdxUtils.loadAnimation(peasentTR, 3, 2, 0.12f);
		for (int i = 0; i < walkAnimations.length; i++) {
			walkAnimations[i].setPlayMode(Animation.PlayMode.LOOP);
		}

		// The sword effect uses a 64x64 grid and plays once (NORMAL), so isAnimationFinished can
		// end the swing.
		TextureRegion[][] regionsSword = TextureRegion.split(GdxUtils.TEXTURE_SWORD_HIT, 64, 64);
		swordHitAnimation = GdxUtils.loadAnimation(regionsSword, 4, 0, 0.08f);
		swordHitAnimation.setPlayMode(Animation.PlayMode.NORMAL);

		this.maxLife = 2;
		this.life = this.maxLife;
		delay = 5;
	}

	public void update(OneRoom game) {
		// While waiting, or once the player is dead, only delay is lowered; past that, the message
		// bubble keeps updating even after this peasant's life reaches 0.
		if (delay <= 0 && game.getPlayer().getLife() > 0) {
			if (life > 0) {
				super.update(game);

				if (this.cooldownTarget <= 0) {
					// About one retarget in ten wanders to a random point with x in [70, 570) and
					// y in [64, 314); otherwise it takes the player's current position, which
					// stays fixed until the next retarget 0 to 95 frames later.
					if (Math.random() < 0.1) {
						setTarget((int) (Math.random() * 500 + 70), (int) (Math.random() * 250 + 64));
					} else {
						setTarget(game.getPlayer().getX(), game.getPlayer().getY());
					}
					this.cooldownTarget = (int) (Math.random() * 96);
				} else {
					this.cooldownTarget--;
				}

				this.updateMove(game);
				this.updateAttack(game);

				// With no bubble showing, about one update in a thousand tries to speak.
				if (!message.isActive() && Math.random() < 0.001)
					this.writeMessage(game);
			}

			message.update(game);
		} else {
			delay--;
		}
	}

	public void render(OneRoom game) {
		if (delay > 0) {
			delay--;
		} else {
			if (life > 0) {
				// After a hit colorAfterHit is 0, so during the 25 invulnerable frames the sprite
				// is tinted pure red; the colour is reset afterwards so later draws are not
				// tinted.
				if (cooldownTouch > 0) {
					game.getBatch().setColor(1, colorAfterHit, colorAfterHit, 1);
				}
				// Frames are centred on (x, y): the 32 px walk frame is offset by 16 and the 64 px
				// sword by 32.
				game.getBatch().draw(walkAnimations[direction].getKeyFrame(stateTime), x - 16, y - 16);
				if (onAttack)
					game.getBatch().draw(swordHitAnimation.getKeyFrame(stateTimeWeapon), x - 32, y - 32);

				if (cooldownTouch > 0) {
					game.getBatch().setColor(1, 1, 1, 1);
				}

				// The walk cycle advances only while moving, so a standing peasant freezes on its
				// frame; super.render is not called, so this is the only place stateTime grows.
				if (move)
					stateTime += Gdx.graphics.getDeltaTime();

				stateTimeWeapon += Gdx.graphics.getDeltaTime();
			}
		}
	}

	protected void updateMove(OneRoom game) {
		dx = 0;
		dy = 0;

		// speedMalus, set by a slowing hit, can bring this to 0 and then decays in
		// Personnage.update.
		float realSpeed = speed - speedMalus;

		if (!onTarget()) {
			float distX = targetX - x;
			float distY = targetY - y;
			if (distX != 0 && distY != 0) {
				// Speed is split by the ratio of the distances so that |dx| + |dy| equals
				// realSpeed. With distX 10, distY 30 and realSpeed 1.75, dx is 10/30*1.75 ≈ 0.58
				// and dy ≈ 1.17. With distX 30 and distY 10, the ratio 3 gives 5.25, which is
				// capped to 1.75, so dy is 0.
				dx = Math.min(Math.abs(distX) / Math.abs(distY) * realSpeed, realSpeed);
				dy = Math.min(realSpeed - dx, realSpeed);
				if (distX < 0)
					dx = -dx;
				if (distY < 0)
					dy = -dy;
			}
		}

		if (dx == 0 && dy == 0) {
			move = false;
		} else {
			move = true;
			// A blocked step slides along one axis at full speed, on the side of the target.
			if (!game.getRoom().isBlocked(x + dx, y + dy)) {
				x += dx;
				y += dy;
				message.move(dx, dy);

				// Facing follows the dominant axis, and a negative dy faces down; when |dx| equals
				// |dy| the previous direction is kept.
				if (dx > 0 && dx > Math.abs(dy)) {
					direction = DIRECTION_RIGHT;
				} else if (dx < 0 && dx < -Math.abs(dy)) {
					direction = DIRECTION_LEFT;
				} else if (dy < 0 && dy < -Math.abs(dx)) {
					direction = DIRECTION_DOWN;
				} else if (dy > 0 && dy > Math.abs(dx)) {
					direction = DIRECTION_UP;
				}
			} else if (!game.getRoom().isBlocked(x + Math.copySign(realSpeed, dx), y)) {
				x += Math.copySign(realSpeed, dx);
				message.move(Math.copySign(realSpeed, dx), 0);

				if (dx > 0 && dx > Math.abs(dy)) {
					direction = DIRECTION_RIGHT;
				} else if (dx < 0 && dx < -Math.abs(dy)) {
					direction = DIRECTION_LEFT;
				} else if (dy < 0 && dy < -Math.abs(dx)) {
					direction = DIRECTION_DOWN;
				} else if (dy > 0 && dy > Math.abs(dx)) {
					direction = DIRECTION_UP;
				}
			} else if (!game.getRoom().isBlocked(x, y + Math.copySign(realSpeed, dy))) {
				y += Math.copySign(realSpeed, dy);
				message.move(0, Math.copySign(realSpeed, dy));

				if (dx > 0 && dx > Math.abs(dy)) {
					direction = DIRECTION_RIGHT;
				} else if (dx < 0 && dx < -Math.abs(dy)) {
					direction = DIRECTION_LEFT;
				} else if (dy < 0 && dy < -Math.abs(dx)) {
					direction = DIRECTION_DOWN;
				} else if (dy > 0 && dy > Math.abs(dx)) {
					direction = DIRECTION_UP;
				}
			}
		}
	}

	/**
	 * Swing cycle: start when the cooldown is 0 and the player is close, hold while the sword
	 * animation plays, then cool down.
	 */
	protected void updateAttack(OneRoom game) {
		if (cooldownAttack <= 0 && !onAttack && nearPlayer(game, nearPlayerDistance)) {
			onAttack = true;
			stateTimeWeapon = 0;
			cooldownAttack = maxCooldownAttack;
			// shoot is an empty hook here that subclasses can override to act at the start of a
			// swing.
			shoot(game);
			GdxUtils.SOUND_PEASANT_ATTACK.play();
		} else if (onAttack && swordHitAnimation.isAnimationFinished(stateTimeWeapon)) {
			onAttack = false;
		} else if (onAttack) {
			// Damage uses a tighter box of 32 (16 px per axis) than the trigger, and touchByEnemy
			// is called on every update of the swing while the player stays inside it.
			if (nearPlayer(game, 32))
				game.getPlayer().touchByEnemy(game, this);
		} else if (!onAttack && cooldownAttack > 0) {
			// The cooldown counts only while idle, so a whole swing plus 25 idle updates pass
			// before the next swing.
			cooldownAttack--;
		}
	}

	public void die(OneRoom game) {
		// Four frames from rows 4 and 5 of the sheet are left on the floor where the peasant died.
		game.getFloorAnimations().add(new BodyPart(x, y, peasentTR[4][0], false));
		game.getFloorAnimations().add(new BodyPart(x, y, peasentTR[5][0], true));
		game.getFloorAnimations().add(new BodyPart(x, y, peasentTR[4][1], true));
		game.getFloorAnimations().add(new BodyPart(x, y, peasentTR[4][2], true));

		game.getHud().addKill(1);
		loot(game);
	}

	public void loot(OneRoom game) {
		double rand = Math.random();
		// One roll sets all the odds: potion 30%, heart 10%, energy 10%, otherwise none of these.
		// The black potion needs a roll under 0.08, so it comes only when none of the others does.
		// Three XP_I always drop.
		if (rand > 0.7) {
			game.getItems().add(new Item(x, y, Item.ITEM_TYPE.POTION, true));
		} else if (rand > 0.6) {
			game.getItems().add(new Item(x, y, Item.ITEM_TYPE.HEART, true));
		} else if (rand > 0.5) {
			game.getItems().add(new Item(x, y, Item.ITEM_TYPE.ENERGY, true));
		}

		if (rand < 0.08) {
			game.getItems().add(new Item(x, y, Item.ITEM_TYPE.BLACK_POTION, true));
		}

		game.getItems().add(new Item(x, y, Item.ITEM_TYPE.XP_I, true));
		game.getItems().add(new Item(x, y, Item.ITEM_TYPE.XP_I, true));
		game.getItems().add(new Item(x, y, Item.ITEM_TYPE.XP_I, true));

		// Setting destroy makes isDestroy report the peasant for removal.
		destroy = true;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void shoot(OneRoom game) {
	}

	protected void initUniqMessage(OneRoom game) {
		Double r = Math.random();
		// On its last life point the peasant says each pleading line with a 25% chance, otherwise
		// a random line from msgs.
		if (life == 1) {
			if (r < 0.25)
				message.initMessage(x, y + 28, "Be kind, I'm just a poor peasant.");
			else if (r < 0.5)
				message.initMessage(x, y + 28, "I'm starting to panic.");
			else
				message.initMessage(x, y + 28, msgs[(int) (Math.random() * msgs.length)]);
		} else {
			message.initMessage(x, y + 28, msgs[(int) (Math.random() * msgs.length)]);
		}
	}
	
	// MESSAGES
	protected void writeMessage(OneRoom game) {
		// Alone it uses initUniqMessage; with 2 or 3 personnages it always speaks; with 4 or more
		// only 20% of tries produce a line.
		if (game.getPersonnages().size() == 1) {
			initUniqMessage(game);
		} else if (game.getPersonnages().size() < 4 || Math.random() < 0.2) {
			message.initMessage(x, y + 28, msgs[(int) (Math.random()
					* msgs.length)]);
		}
	}
}
