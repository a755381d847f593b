/*
 * Models a gore fragment that flies off in a random direction leaving blood splashes, then lies
 * still and fades out. update spends the short duration counter moving and then the long duration2
 * counter idling. render fades the fragment according to duration2, and isFinish reports done once
 * both counters reach zero.
 */
package com.pelvenor.characters;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelvenor.game.Entity;
import com.pelvenor.game.GameAnimation;
import com.pelvenor.game.GdxUtils;
import com.pelvenor.game.OneRoom;
import com.pelvenor.game.SimpleAnimation;

public class BodyPart extends Entity implements GameAnimation{

    protected TextureRegion currentFrame;
    protected float dx, dy;
    protected int duration;
    protected int duration2;
    /**
     * This array is shared by every fragment and built on the first construction: eight 16x16
     * splash rows of six frames each, each played once.
     */
    protected static Animation[] bloodAnimations;

    public BodyPart(float x, float y, TextureRegion currentFrame, boolean move){
        super(x,y);
        if(move) {
            // Each velocity component is uniform in [-2, 2) pixels per update.
            this.dx = (float) (Math.random() * 4 - 2);
            this.dy = (float) (Math.random() * 4 - 2);
        }else{
            this.dx = 0;
            this.dy = 0;
        }
        this.duration = (int) (Math.random() * 32 + 16);
        this.duration2 = (int)(Math.random()*1024+512);
        // A fragment that does not move lingers four times longer, 2048 to 6143 updates instead of
        // 512 to 1535.
        if(!move) this.duration2 *= 4;
        this.currentFrame = currentFrame;

        if(bloodAnimations == null){
            TextureRegion[][] bloodTR = TextureRegion.split(GdxUtils.TEXTURE_BLOOD, 16, 16);

            bloodAnimations = new Animation[8];
            for(int i = 0; i < 8; i++) {
                bloodAnimations[i] = GdxUtils.loadAnimation(bloodTR, 6, i, 0.08f);
                bloodAnimations[i].setPlayMode(Animation.PlayMode.NORMAL);
            }
        }
    }

    @Override
    public void update(OneRoom game) {
        if(this.duration > 0){
            this.duration--;
            // A blocked step leaves the fragment in place but still uses up duration, so the
            // moving phase always ends.
            if(!game.getRoom().isBlockedRestricted(this.x+this.dx, this.y+this.dy)) {
                this.x += this.dx;
                this.y += this.dy;

                if(Math.random()<0.35) {
                    // The -8 offset centres a 16-pixel splash on the fragment; about 35% of the
                    // steps that move leave one.
                    game.addAnimation(new SimpleAnimation(this.x - 8, this.y - 8, this.bloodAnimations[(int) (Math.random() * 8)]));
                }
            }

        }else if(this.duration2 > 0){
            this.duration2--;
        }
    }

    @Override
    public void render(OneRoom game) {
        // Alpha steps through 0.75, 0.5 and 0.25 over the last 15 updates of duration2. The reset
        // after the draw keeps the tint off later draws in the same batch.
        if(this.duration2<5){
            game.getBatch().setColor(1,1,1,0.25f);
        }else if (this.duration2<10){
            game.getBatch().setColor(1,1,1,0.5f);
        }else if (this.duration2<15){
            game.getBatch().setColor(1,1,1,0.75f);
        }
        game.getBatch().draw(this.currentFrame, this.x, this.y);
        game.getBatch().setColor(1,1,1,1);
    }

    @Override
    public boolean isFinish() {
        if(this.duration > 0 || this.duration2 > 0)
            return false;
        return true;
    }
}
