/*
 * Defines an enemy that keeps the inherited walking, life and attack logic but uses its own sprite
 * sheet and stats, and it owns a list of sword-slash projectiles. Each frame, update runs the
 * inherited step and then advances every live slash and tests it against the player. render draws
 * the soldier first and then its slashes on top. shoot fires one slash in the facing direction
 * while the soldier is above half life, and a four-way burst otherwise. loot drops items and marks
 * the soldier for removal.
 */
package com.pelvenor.characters;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelvenor.game.GdxUtils;
import com.pelvenor.game.Item;
import com.pelvenor.game.OneRoom;
import com.pelvenor.game.Shoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlackSoldier extends Peasant{
    protected List<Shoot> shoots;
    protected float shootSpeed = 3.4f;
    protected TextureRegion shootFrames[][];
    public BlackSoldier(float x, float y){
        super(x,y);
        this.speed = 1.2f;
        Texture texture = GdxUtils.TEXTURE_BLACK_SOLDIER;
        // The 32x32 grid rows map to directions as 0 down, 1 left, 2 right and 3 up, with three
        // frames each at 0.12 s.
        peasentTR = TextureRegion.split(texture,32, 32);
        walkAnimations[DIRECTION_DOWN] = GdxUtils.loadAnimation(peasentTR, 3,0, 0.12f);
        walkAnimations[DIRECTION_UP] = GdxUtils.loadAnimation(peasentTR, 3,3, 0.12f);
        walkAnimations[DIRECTION_LEFT] = GdxUtils.loadAnimation(peasentTR, 3,1, 0.12f);
        walkAnimations[DIRECTION_RIGHT] = GdxUtils.loadAnimation(peasentTR, 3,2, 0.12f);
        for(int i = 0; i < walkAnimations.length; i++){
            walkAnimations[i].setPlayMode(Animation.PlayMode.LOOP);
        }
        this.shoots = new ArrayList<>();
        this.nearPlayerDistance = 256;
        this.maxLife = 4;
        this.life = this.maxLife;
        // The slash sheet is indexed with the direction constant as its row, so shoot relies on
        // that sheet's row order matching the DIRECTION_ values.
        this.shootFrames = TextureRegion.split(GdxUtils.TEXTURE_SWORD_SLASH, 32, 32);

        this.maxCooldownAttack = 45;
    }

    public void loot(OneRoom game){
        double rand = Math.random();
        // rand is in [0, 1), so the heart drops about 90% of the time; the potion and the four XP
        // items below always drop.
        if(rand>0.1)
            game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.HEART, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.POTION, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.XP_V, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.XP_V, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.XP_I, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.XP_I, true));
        destroy = true;
    }

    @Override
    public void update(OneRoom game) {
        super.update(game);
        // An explicit iterator lets finished slashes be removed mid-loop without a
        // ConcurrentModificationException. A slash that becomes destroyed during its own update is
        // only removed on the next frame.
        Iterator<Shoot> it = this.shoots.iterator();
        while(it.hasNext()){
            Shoot s = it.next();
            if(s.isDestroy()){
                it.remove();
                continue;
            }
            s.update(game);
            s.touchPlayer(game);
        }
    }

    @Override
    public void render(OneRoom game) {
        super.render(game);

        for(Shoot shoot : this.shoots){
            shoot.render(game);
        }

    }


    @Override
    public void shoot(OneRoom game) {
        // maxLife/2 is integer division, so with maxLife 4 the threshold is 2. Life 3 or 4 gives
        // one aimed slash, and life 2 or less gives four.
        if(this.life> this.maxLife/2) {
            Shoot newShoot = null;
            if (this.direction == DIRECTION_DOWN) {
                // Moving down uses a negative y velocity, so y grows upward here.
                newShoot = new Shoot(this.x, this.y, 0, -this.shootSpeed, this.shootFrames[this.direction][0]);
            } else if (this.direction == DIRECTION_UP) {
                newShoot = new Shoot(this.x, this.y, 0, shootSpeed, this.shootFrames[this.direction][0]);
            } else if (this.direction == DIRECTION_LEFT) {
                newShoot = new Shoot(this.x, this.y, -this.shootSpeed, 0, this.shootFrames[this.direction][0]);
            } else if (this.direction == DIRECTION_RIGHT) {
                newShoot = new Shoot(this.x, this.y, this.shootSpeed, 0, this.shootFrames[this.direction][0]);
            }
            newShoot.setSize(32);
            this.shoots.add(newShoot);
        }else{
            Shoot s1 = new Shoot(this.x, this.y, 0, -this.shootSpeed, this.shootFrames[DIRECTION_DOWN][0]);
            Shoot s2 = new Shoot(this.x, this.y, 0, shootSpeed, this.shootFrames[DIRECTION_UP][0]);
            Shoot s3 = new Shoot(this.x, this.y, -this.shootSpeed, 0, this.shootFrames[DIRECTION_LEFT][0]);
            Shoot s4 = new Shoot(this.x, this.y, this.shootSpeed, 0, this.shootFrames[DIRECTION_RIGHT][0]);
            s1.setSize(32);
            s2.setSize(32);
            s3.setSize(32);
            s4.setSize(32);
            this.shoots.add(s1);
            this.shoots.add(s2);
            this.shoots.add(s3);
            this.shoots.add(s4);
        }
    }
}
