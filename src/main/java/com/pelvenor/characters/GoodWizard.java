/*
 * Defines a wizard enemy that keeps the inherited walking and life logic but uses its own sprite
 * sheet, stats and star projectiles. Each frame, update runs the inherited step and then moves
 * each live star and tests it against the player; render draws the wizard and then its stars.
 * updateAttack fires on a fixed countdown when the player is in range, and shoot picks a four-way
 * or eight-way pattern from the remaining life. initUniqMessage chooses a taunt, with different
 * lines at one life left. loot drops items and marks the wizard for removal.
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

public class GoodWizard extends Peasant {
    protected List<Shoot> shoots;
    protected float shootSpeed = 3.6f;
    protected TextureRegion shootFrame;

    public GoodWizard(float x, float y){
        super(x,y);
        this.speed = 1.4f;
        Texture texture = GdxUtils.TEXTURE_GOOD_WIZARD;
        // The rows map to directions as 0 down, 1 left, 2 right and 3 up, with three frames each
        // at 0.12 s.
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

        // The whole star texture is a single frame, shared by every shot this wizard fires.
        this.shootFrame = new TextureRegion(GdxUtils.TEXTURE_WIZARD_STARSHOOT);
    }

    public void loot(OneRoom game){
        double rand = Math.random();
        // The heart drops about 90% of the time; the potion, three XP_V and one XP_I always drop.
        if(rand>0.1)
            game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.HEART, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.POTION, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.XP_V, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.XP_V, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.XP_V, true));
        game.getItems().add(new Item(this.x, this.y, Item.ITEM_TYPE.XP_I, true));
        destroy = true;
    }

    @Override
    public void update(OneRoom game) {
        super.update(game);
        // Finished stars are removed through the iterator so the list can shrink mid-loop. A star
        // destroyed during its own update is removed on the next frame.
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
    protected void updateAttack(OneRoom game) {
        // Fires only when the countdown is spent, no attack is in progress and the player is
        // within nearPlayerDistance (256). The cooldown is reset to 40 here, so the next volley
        // needs at least 40 more countdown steps.
        if(this.cooldownAttack <= 0 && !this.onAttack && nearPlayer(game, this.nearPlayerDistance)) {
            this.stateTimeWeapon = 0;
            this.cooldownAttack = 40;
            shoot(game);
            GdxUtils.SOUND_PEASANT_ATTACK.play();
        }else if(!this.onAttack && this.cooldownAttack>0)
            this.cooldownAttack--;
    }

    protected void initUniqMessage(OneRoom game){
        Double random = Math.random();
        // At one life left, each of the two fixed lines has a 25% chance, and otherwise a random
        // entry of msgs is used. At any other life, the wizard picks evenly between two taunts,
        // placed 24 above it.
        if(this.life==1){
            if(random<0.25){
                this.message.initMessage(this.x, this.y+24f, "Stupid magic.");
            }else if(random<0.5){
                this.message.initMessage(this.x, this.y+24f, "Is that all you can do?");
            }else
                this.message.initMessage(this.x, this.y+24f, msgs[(int)(Math.random()*msgs.length)]);

        }else {
            if (random < 0.5) {
                this.message.initMessage(this.x, this.y+24f, "I'm a better wizard than you !");
            } else {
                this.message.initMessage(this.x, this.y+24f, "You don't deserve to be a wizard !");
            }
        }
    }

    @Override
    public void shoot(OneRoom game) {
        // Above one life, a coin flip picks either the four axis shots or the four diagonal ones.
        // At one life or less, all eight fire at once.
        if(this.life>1) {
            Shoot s1;
            Shoot s2;
            Shoot s3;
            Shoot s4;
            if (Math.random() > 0.5) {
                s1 = new Shoot(this.x, this.y, 0, -this.shootSpeed, this.shootFrame);
                s2 = new Shoot(this.x, this.y, 0, shootSpeed, this.shootFrame);
                s3 = new Shoot(this.x, this.y, -this.shootSpeed, 0, this.shootFrame);
                s4 = new Shoot(this.x, this.y, this.shootSpeed, 0, this.shootFrame);
            }else{
                // Diagonal shots use 0.66 of shootSpeed per axis: 3.6 * 0.66 = 2.376, about 3.36
                // overall, so they are slightly slower than the 3.6 axis shots.
                s1 = new Shoot(this.x, this.y, -this.shootSpeed*0.66f, -this.shootSpeed*0.66f, this.shootFrame);
                s2 = new Shoot(this.x, this.y, this.shootSpeed*0.66f, this.shootSpeed*0.66f, this.shootFrame);
                s3 = new Shoot(this.x, this.y, -this.shootSpeed*0.66f, this.shootSpeed*0.66f, this.shootFrame);
                s4 = new Shoot(this.x, this.y, this.shootSpeed*0.66f, -this.shootSpeed*0.66f, this.shootFrame);
            }
            s1.setSize(16);
            s2.setSize(16);
            s3.setSize(16);
            s4.setSize(16);
            this.shoots.add(s1);
            this.shoots.add(s2);
            this.shoots.add(s3);
            this.shoots.add(s4);
        }else{
            Shoot s1 = new Shoot(this.x, this.y, 0, -this.shootSpeed, this.shootFrame);
            Shoot s2 = new Shoot(this.x, this.y, 0, shootSpeed, this.shootFrame);
            Shoot s3 = new Shoot(this.x, this.y, -this.shootSpeed, 0, this.shootFrame);
            Shoot s4 = new Shoot(this.x, this.y, this.shootSpeed, 0, this.shootFrame);
            Shoot s5 = new Shoot(this.x, this.y, -this.shootSpeed*0.66f, -this.shootSpeed*0.66f, this.shootFrame);
            Shoot s6 = new Shoot(this.x, this.y, this.shootSpeed*0.66f, this.shootSpeed*0.66f, this.shootFrame);
            Shoot s7 = new Shoot(this.x, this.y, -this.shootSpeed*0.66f, this.shootSpeed*0.66f, this.shootFrame);
            Shoot s8 = new Shoot(this.x, this.y, this.shootSpeed*0.66f, -this.shootSpeed*0.66f, this.shootFrame);
            s1.setSize(16);
            s2.setSize(16);
            s3.setSize(16);
            s4.setSize(16);
            s5.setSize(16);
            s6.setSize(16);
            s7.setSize(16);
            s8.setSize(16);
            this.shoots.add(s1);
            this.shoots.add(s2);
            this.shoots.add(s3);
            this.shoots.add(s4);
            this.shoots.add(s5);
            this.shoots.add(s6);
            this.shoots.add(s7);
            this.shoots.add(s8);
        }
    }
}
