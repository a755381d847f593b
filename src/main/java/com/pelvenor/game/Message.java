/*
 * Displays one text line with a lifetime. initMessage positions it and holds it at full opacity
 * for 120 updates, then update fades it by 0.02 per call until the text is cleared. render draws a
 * dark copy and then a white copy one unit higher to give a shadow.
 */
package com.pelvenor.game;

/**
 * Display a message on screen
 */
public class Message {

    protected float x,y;
    protected String msg;
    protected float opacity = 0f;
    /**
     * Updates left before the fade starts.
     */
    protected int cptMessage;

    public Message() {
        x = 0;
        y = 0;
        msg = null;
    }

    public void initMessage(float x, float y, String msg) {
        // Shift left by about half the text width so it's centered on x
        this.x = x-msg.length()*4;
        this.y = y;
        this.msg = msg;
        cptMessage = 120;
        opacity = 1f;
    }

    public void render(OneRoom game) {
        if (opacity > 0 && msg != null) {
            game.getHud().getFont().setColor(0.1f,0.1f,0.1f,opacity);
            game.getHud().getFont().draw(game.getBatch(), msg, x, y);
            game.getHud().getFont().setColor(1f,1f,1f,opacity);
            game.getHud().getFont().draw(game.getBatch(), msg, x, y+1);
            // The HUD font is shared, so its colour is reset to opaque white for other text.
            game.getHud().getFont().setColor(1f,1f,1f,1f);
        }
    }

    public void update(OneRoom game) {

        if (cptMessage > 0) cptMessage--;
        else if (opacity > 0) {
            // The fade takes about 50 updates after the 120-update hold.
            opacity -= 0.02;
            if (opacity < 0) {
                opacity = 0;
                // Clearing msg makes isActive false, and render skips drawing until the next
                // initMessage.
                msg = null;
            }
        }
    }

    public boolean isActive() {
        if (msg != null && opacity > 0) return true;
        return false;
    }

    public void move(float dx, float dy) {
        x+= dx;
        y+= dy;
    }
}
