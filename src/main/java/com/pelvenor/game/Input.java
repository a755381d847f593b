/*
 * Turns held keys into game actions by polling Gdx.input on every call, with several physical keys
 * mapped to each action (for example W, Z or the up arrow all count as up). For the space, alt and
 * escape groups it also keeps a per-group counter so that the "just pressed" checks are true only
 * during the first update in which the group is held. update must run once per frame before those
 * checks are read. Releasing every key of a group resets its counter to 0.
 */
package com.pelvenor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

/**
 * Catch all keyboard inputs
 */
public class Input {

    /**
     * Number of consecutive updates in which any key of the space group was held; 0 means it was
     * up at the last update.
     */
    private int spacePressedSince = 0;
    /**
     * True only for the update in which spacePressedSince went from 0 to 1.
     */
    private boolean newPressSpace = false;
    private int altPressedSince = 0;
    private boolean newPressAlt = false;
    private int escapePressedSince = 0;
    private boolean newPressEscape = false;

    public Input() {
        super();
    }

    public boolean isKeyUpPressed() {
        if (Gdx.input.isKeyPressed(Keys.DPAD_UP) || Gdx.input.isKeyPressed(Keys.W) || Gdx.input.isKeyPressed(Keys.Z)) return true;
        return false;
    }

    public boolean isKeyDownPressed() {
        if (Gdx.input.isKeyPressed(Keys.DPAD_DOWN) || Gdx.input.isKeyPressed(Keys.S)) return true;
        return false;
    }
    public boolean isKeyLeftPressed() {
        if (Gdx.input.isKeyPressed(Keys.DPAD_LEFT) || Gdx.input.isKeyPressed(Keys.A) || Gdx.input.isKeyPressed(Keys.Q))
            return true;
        return false;
    }


    public boolean isKeyRightPressed() {
        if (Gdx.input.isKeyPressed(Keys.DPAD_RIGHT) || Gdx.input.isKeyPressed(Keys.D)) return true;
        return false;
    }

    public boolean isKeySpacePressed() {
        if (Gdx.input.isKeyPressed(Keys.SPACE) || Gdx.input.isKeyPressed(Keys.ENTER) || Gdx.input.isKeyPressed(Keys.NUM_1))
            return true;
        return false;
    }


    public boolean isKeyAltPressed() {
        if (Gdx.input.isKeyPressed(Keys.ALT_LEFT) || Gdx.input.isKeyPressed(Keys.ALT_RIGHT) || Gdx.input.isKeyPressed(Keys.NUM_2) || Gdx.input.isKeyPressed(Keys.BACKSLASH))return true;
        return false;
    }

    public boolean isKeyEscapePressed() {
        if (Gdx.input.isKeyPressed(Keys.ESCAPE) || Gdx.input.isKeyPressed(Keys.NUM_0))return true;
        return false;
    }

    /**
     * Needs both the live key state and the flag from the last update, so a key released between
     * update and this call gives false.
     */
    public boolean isKeySpaceJustPressed() {
        if (isKeySpacePressed() == true && newPressSpace == true) return true;
        return false;
    }

    public boolean isKeyAltJustPressed() {
        if (isKeyAltPressed() == true && newPressAlt == true) return true;
        return false;
    }

    public boolean isKeyEscapeJustPressed() {
        if (isKeyEscapePressed() == true && newPressEscape == true) return true;
        return false;
    }

    public void update(OneRoom game) {
        // Space
        if (isKeySpacePressed()) {
            // Example: holding space for three updates yields flag true, false, false while the
            // counter goes 1, 2, 3.
            this.newPressSpace = (spacePressedSince == 0);
            spacePressedSince++;
        } else {
            this.newPressSpace = false;
            spacePressedSince = 0;
        }
        // Alt
        if (isKeyAltPressed()) {
            this.newPressAlt = (altPressedSince == 0);
            altPressedSince++;
        } else {
            this.newPressAlt = false;
            altPressedSince = 0;
        }
        // Escape
        if (isKeyEscapePressed()) {
            this.newPressEscape = (escapePressedSince == 0);
            escapePressedSince++;
        } else {
            this.newPressEscape = false;
            escapePressedSince = 0;
        }
    }
}
