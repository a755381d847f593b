/*
 * Runs a scripted opening over a countdown of 700 updates. It shows two timed messages, then
 * lowers the player's y by one unit per update for a fixed window, and reports finished once the
 * counter reaches 0.
 */
package com.pelvenor.game;

/**
 * Display everything in the first seconds
 */
public class Intro {

    protected Message message;

    protected int cpt = 700;

    public Intro() {
        message = new Message();
    }

    public void update(OneRoom game) {
        cpt--;
        if (cpt == 650) {
            message.initMessage(320, 335, "Once again, heroes are coming to try to kill me.");
        } else if (cpt == 450) {
            message.initMessage(320, 335, "They will die, like the others.");
        } else if (cpt < 220 && cpt > 110) {
            // Because cpt is decremented first, this runs for cpt 219 down to 111, which is 109
            // updates and 109 units of y in total.
            game.getPlayer().setY(game.getPlayer().getY()-1f);
        }
        message.update(game);
    }

    public void render(OneRoom game) {
        // Once cpt reaches 0 the message is no longer drawn, even if it is still fading.
        if (cpt > 0) message.render(game);
    }

    public boolean isFinish() {
        if (cpt <= 0) {
            return true;
        }
        return false;
    }
}
