/*
 * A pickup with two timed phases. It drifts for duration updates, then lingers for duration2
 * updates, and during the linger phase touching the player applies its effect once. Each item kind
 * draws one 16×16 cell of a texture grid that is cut once and shared by all items. render fades
 * the sprite during the last updates. isDestroy reports true once the item is taken or both timers
 * have run out.
 */
package com.pelvenor.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Item can be taken by the player or can vanish
 */
public class Item extends Entity {

    protected TextureRegion currentFrame;
    protected static TextureRegion [][] itemFrames;


    protected float dx,dy;
    protected int duration, duration2;
    protected ITEM_TYPE type;
    protected boolean taken = false;

    public Item(float x, float y, ITEM_TYPE type, boolean move) {
        super(x, y);
        if (move) {
            // Each velocity component lies in [-2, 2) units per update.
            dx = (float) (Math.random() * 4 - 2);
            dy = (float) (Math.random() * 4 - 2);
        } else {
            dx = 0;
            dy = 0;
        }
        // The drift lasts 16 to 47 updates. The linger lasts 1024 to 3071 updates, or 3072 to 9213
        // for items created with move false.
        duration = (int)(Math.random()*32+16);
        duration2 = (int)(Math.random()*2048+1024);
        if (!move) duration2 *= 3;
        this.type = type;

        // Lazily split on the first construction and shared statically, so GdxUtils.TEXTURE_ITEMS
        // must already exist when the first item is created.
        if (itemFrames == null) {
            itemFrames = TextureRegion.split(GdxUtils.TEXTURE_ITEMS, 16, 16);
        }
        // Indices are [row][column] in the 16×16 grid.
        switch(type) {
            case POTION:
                currentFrame = itemFrames[0][0];
                break;
            case HEART:
                currentFrame = itemFrames[0][1];
                break;
            case ENERGY:
                currentFrame = itemFrames[1][0];
                break;
            case SPEED:
                currentFrame = itemFrames[1][1];
                break;
            case XP_I:
                currentFrame = itemFrames[2][0];
                break;
            case XP_V:
                currentFrame = itemFrames[2][1];
                break;
            case BLACK_POTION:
                currentFrame = itemFrames[3][0];
                break;
        }
    }


    @Override
    public void update(OneRoom game) {
        // The item cannot be picked up while it is still drifting.
        if (duration > 0) {
            duration--;
            // Only the destination point is tested, and a blocked step is skipped entirely rather
            // than slid along the wall.
            if (! game.getRoom().isBlockedRestricted(x+dx,y+dy)) {
                x+=dx;
                y+=dy;
            }
        } else if (duration2 > 0) {
            duration2--;
            if (nearPlayer(game, 24)) {
                takeObject(game);
            }
        }
    }

    @Override
    public void render(OneRoom game) {
        // Alpha is 0.75 while duration2 is 20 to 34, 0.5 from 10 to 19, and 0.25 below 10.
        if (duration2 < 10) game.getBatch().setColor(1,1,1,0.25f);
        else if (duration2 < 20) game.getBatch().setColor(1,1,1,0.5f);
        else if (duration2 < 35) game.getBatch().setColor(1,1,1,0.75f);
        // The offset of 8 centres the 16-pixel frame on (x, y).
        game.getBatch().draw(currentFrame,x-8, y-8);
        // The batch colour is reset so later draws are not tinted.
        game.getBatch().setColor(1,1,1,1);
    }

    public boolean nearPlayer(OneRoom game, float dist) {
        // This is a square test, not a circle. With dist 24, the player must be within 12 units on
        // each axis, and the player's y is shifted down by 8 before comparing.
        if (Math.abs(game.getPlayer().getX()-x) < dist/2 && Math.abs(game.getPlayer().getY()-8-y) < dist/2) {
            return true;
        }
        return false;
    }

    public void takeObject(OneRoom game) {
        String msg = null;
        switch(type) {
            case POTION:
                // At full life the potion is still consumed (taken is set below), but only the
                // pickup sound plays and no message is shown.
                if (game.getPlayer().getLife() < game.getPlayer().getMaxLife()) {
                    game.getPlayer().setLife(game.getPlayer().getLife()+1);
                    msg = "REGEN 1 HP";
                    game.addAnimation(new SimpleAnimation(game.getPlayer().getX()-16,game.getPlayer().getY()-16, game.getPlayer().getHealAnimation()));
                    GdxUtils.SOUND_ITEM_POTION.play();
                } else {
                    GdxUtils.SOUND_ITEM_PICKUP.play();
                }
                break;
            case HEART:
                game.getPlayer().setMaxLife(game.getPlayer().getMaxLife()+1);
                game.getPlayer().setLife(game.getPlayer().getLife()+1);
                msg = "+1 MAX HP";
                GdxUtils.SOUND_ITEM_PICKUP.play();

                break;
            case ENERGY:
                game.getPlayer().setMaxEnergy(game.getPlayer().getMaxEnergy() + 1);
                game.getPlayer().setEnergy(game.getPlayer().getEnergy() + 1);
                msg = "+1 MAX MP";
                GdxUtils.SOUND_ITEM_PICKUP.play();
                break;
            case SPEED:
                // Each pickup adds 0.1 to the player's speed.
                game.getPlayer().setSpeed(game.getPlayer().getSpeed()+0.1f);
                msg = "+1 MOVE SPEED";
                game.addAnimation(new SimpleAnimation(game.getPlayer().getX()-16,game.getPlayer().getY()-16, game.getPlayer().getSpeedPotionAnimation()));
                GdxUtils.SOUND_ITEM_POTION.play();
                break;
            case XP_I:
                game.getPlayer().addXp(game, 1);
                msg = "+1 XP";
                GdxUtils.SOUND_ITEM_PICKUP.play();
                break;
            case XP_V:
                game.getPlayer().addXp(game, 5);
                msg = "+5 XP";
                GdxUtils.SOUND_ITEM_PICKUP.play();
                break;
            case BLACK_POTION:
                game.getPlayer().addDarkPotion(game);
                msg = "THE DARK POTION !";
                GdxUtils.SOUND_ITEM_POTION.play();
                break;
        }
        // Only the full-life potion case leaves msg null, so only that case shows no text.
        if (msg != null) {
            game.getHud().initMessage(game.getPlayer().getX()-64, game.getPlayer().getY(), msg);
        }
        // This is set for every type, which makes isDestroy true from the next check onward.
        taken = true;
    }

    public boolean isDestroy() {
        // Timers only count down after the drift ends, so an untaken item expires after duration
        // plus duration2 updates.
        if (!taken && (duration > 0 || duration2 > 0)) return false;
        return true;
    }

    public static enum ITEM_TYPE {
        POTION,
        HEART,
        ENERGY,
        SPEED,
        XP_I,
        XP_V,
        BLACK_POTION
    }
}
