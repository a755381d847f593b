/*
 * Holds the state shared by walking characters: target, speed and slow-down, life, hit
 * invulnerability and a speech message. update ages the hit cooldown, the tint and the speed malus
 * once per frame. touchByShoot applies hits and calls the subclass die when life reaches 0, and
 * onTarget and nearPlayer are box tests used by movement and attack code.
 */
package com.pelvenor.characters;

import com.badlogic.gdx.Gdx;
import com.pelvenor.game.Entity;
import com.pelvenor.game.Message;
import com.pelvenor.game.OneRoom;
import com.pelvenor.game.Shoot;

public abstract class Personnage extends Entity {
	/**
	 * These are used as indices into four-slot animation arrays.
	 */
	public final static int DIRECTION_DOWN = 0;
	public final static int DIRECTION_LEFT = 1;
	public final static int DIRECTION_RIGHT = 2;
	public final static int DIRECTION_UP = 3;

	protected int direction = DIRECTION_UP;

	protected float dx = 0;
	protected float dy = 0;
	protected float targetX = 0;
	protected float targetY = 0;
	protected float offsetX = 0;
	protected float offsetY = 0;
	
	protected float speed = 1;
	protected float speedMalus;

	protected float stateTime;
	protected boolean move = false;
	protected int attackDmg = 1;

	protected int cellWidth= 24;
	protected int cellHeight = 32;
	protected int life= 3;
	protected int maxLife=3;
	protected int cooldownTouch = 0;
	protected float colorAfterHit;
	protected boolean destroy = false;
	protected Message message = new Message();
	
	public Personnage(float x, float y) {
		super(x, y);
	}

	public void update(OneRoom game){
		if (cooldownTouch > 0){
			cooldownTouch--;
		}

		if (colorAfterHit < 0){
			colorAfterHit += 0.05f;
		}			
		
		// managing malus effects
		if (speedMalus > 0){
			// The malus drops by 1% of speed per update, so a full malus equal to speed wears off
			// in about 100 updates.
			speedMalus -= 0.01*speed;
			if (speedMalus < 0){
				speedMalus = 0;
			}
		}
	}
	
	public void render(OneRoom game){
		stateTime += Gdx.graphics.getDeltaTime();
	}
	
	public boolean onTarget(){
		// Square test: within 4 px on both axes counts as arrived.
		if( Math.abs(x - targetX) < 4 && Math.abs(y - targetY) < 4){
			return true;
		}
		return false;
	}
	
	public void setTarget(float targetX, float targetY){
		this.targetX = targetX;
		this.targetY = targetY;
	}
	
	public boolean nearPlayer(OneRoom game, float dist){
		// dist is the side of a box centred on this character, so the player must be within dist/2
		// on each axis.
		if( Math.abs( game.getPlayer().getX() - x) < dist/2 && Math.abs(game.getPlayer().getY() - y) < dist/2){
			return true;
		}
		return false;
	}
	
	public boolean touchByShoot(OneRoom game, Shoot s){
		// The hit box reaches 12 px sideways and 16 px vertically from the centre. A shot inside
		// it returns true even during the 25-frame invulnerability, but only lowers life outside
		// it.
		if(life > 0 && Math.abs(s.getX()-x)<cellWidth/2 && Math.abs(s.getY()-y)<cellHeight/2 ) {
			if (cooldownTouch <= 0) {
				// Shoot modes above 2 also set speedMalus to speed, which stops movement until the
				// malus decays.
				if(game.getPlayer().getShootMode()>2) {
					speedMalus = speed;	
				}
				cooldownTouch = 25;
				colorAfterHit = 0.0f;
				life--;
				if(life <= 0){
					die(game);
					// Clamping life to 0, together with the life > 0 guard above, keeps die from
					// running twice.
					life = 0;
				}
			}
			return true;
		} else {
			return false;
		}
	}
	
	public int getAttackDmg() {
		return attackDmg;
	}

	public void setAttackDmg(int attackDmg) {
		this.attackDmg = attackDmg;
	}
	
	public abstract void die(OneRoom game);
	
	public boolean isDestroy(){
		return destroy;
	}
	
	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
	}
	
	public int getMaxLife() {
		return maxLife;
	}

	public void setMaxLife(int maxLife) {
		this.maxLife = maxLife;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public Message getMessage() {
		return message;
	}
}
