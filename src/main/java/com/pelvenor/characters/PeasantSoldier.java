/*
 * Makes a faster, tougher peasant that keeps the parent's movement, attack and delay logic but
 * uses its own sprite sheet and loot. Peasant's constructor builds everything first, and this one
 * then overwrites the sheet, the walk animations, the speed and the life.
 */
package com.pelvenor.characters;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelvenor.game.GdxUtils;
import com.pelvenor.game.Item;
import com.pelvenor.game.OneRoom;

public class PeasantSoldier extends Peasant {

	public PeasantSoldier(float x, float y) {
		super(x, y);
		this.speed = 2f;
		
		Texture texture = GdxUtils.TEXTURE_PEASANT_SOLDIER;

		// die takes body parts from rows 4 and 5 of this sheet, so replacing it also changes the
		// corpse.
		peasentTR = TextureRegion.split(texture, 32, 32);

		// Initialize the Animation with the frame interval and array of frames
		walkAnimations[DIRECTION_DOWN] = GdxUtils.loadAnimation(peasentTR, 3, 0, 0.12f);
		walkAnimations[DIRECTION_UP] = GdxUtils.loadAnimation(peasentTR, 3, 3, 0.12f);
		walkAnimations[DIRECTION_LEFT] = GdxUtils.loadAnimation(peasentTR, 3, 1, 0.12f);
		walkAnimations[DIRECTION_RIGHT] = GdxUtils.loadAnimation(peasentTR, 3, 2, 0.12f);
		for (int i = 0; i < walkAnimations.length; i++) {
			walkAnimations[i].setPlayMode(Animation.PlayMode.LOOP);
		}

		this.maxLife = 3;
		this.life = this.maxLife;
	}
	
	public void loot(OneRoom game){
		double rand = Math.random();

		// One roll decides: potion 40%, speed 20%, nothing 40%. One XP_V and three XP_I always
		// drop.
		if (rand > 0.6) {
			game.getItems().add(new Item(x, y, Item.ITEM_TYPE.POTION, true));
		} else if (rand > 0.4) {
			game.getItems().add(new Item(x, y, Item.ITEM_TYPE.SPEED, true));
		}

		game.getItems().add(new Item(x, y, Item.ITEM_TYPE.XP_I, true));
		game.getItems().add(new Item(x, y, Item.ITEM_TYPE.XP_V, true));
		game.getItems().add(new Item(x, y, Item.ITEM_TYPE.XP_I, true));
		game.getItems().add(new Item(x, y, Item.ITEM_TYPE.XP_I, true));

		destroy = true;
	}

}
