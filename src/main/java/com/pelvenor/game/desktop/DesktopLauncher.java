/*
 * Opens the game in a 640 by 360 desktop window titled OneRoom, with foreground frames capped at
 * 60 a second, by handing a new OneRoom to the LWJGL3 backend.
 */
package com.pelvenor.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelvenor.game.OneRoom;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("OneRoom");
		config.setWindowedMode(640, 360);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new OneRoom(), config);
	}
}
