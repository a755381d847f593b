/*
 * Runs a one-room wave game on libGDX, where each render call first advances the game through
 * update and then draws it. update sends control to the title menu, the intro, the end sequence or
 * the main simulation, depending on their state. The simulation updates the room, player,
 * characters, animations and items, drops the ones that report finished or destroyed, then moves
 * animations queued by addAnimation into the live list. When no characters remain, cptWaves counts
 * down before addNewEnemies spawns the next wave, and the music changes with the wave number.
 * Other classes reach the shared state through the getters, since they receive this instance.
 */
package com.pelvenor.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pelvenor.characters.BlackSoldier;
import com.pelvenor.characters.GoodWizard;
import com.pelvenor.characters.GreenWizard;
import com.pelvenor.characters.Peasant;
import com.pelvenor.characters.PeasantSoldier;
import com.pelvenor.characters.Personnage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OneRoom extends ApplicationAdapter {

	SpriteBatch batch;
	private Room room;
	private List<Personnage> personnages;
	private List<Item> items;
	private List<GameAnimation> animations;
	private List<GameAnimation> floorAnimations;
	
	/**
	 * Buffer for addAnimation: adding to animations while update iterates it would make the
	 * ArrayList iterator throw ConcurrentModificationException, so entries wait here until all
	 * update loops finish.
	 */
	private List<GameAnimation> tmpAnimations;
	private Player player;
	private Input input;
	private Hud hud;
	private TitleMenu title;
	/**
	 * Number of waves spawned so far; compared with END_GAME_WAVE and the music thresholds.
	 */
	private int waves = 0;
	/**
	 * Drops by one per unpaused update while the character list is empty; when it is already zero,
	 * the next wave is spawned.
	 */
	private int cptWaves = 0;
	
	private Intro intro;
	private EndGame endGame;
	
	/**
	 * Once waves equals this value, update runs endGame instead of the simulation until it reports
	 * finished, and render draws it over the game.
	 */
	private static final int END_GAME_WAVE = 12;

	@Override
	public void create () {
		batch = new SpriteBatch();
		room = new Room();
		personnages = new ArrayList<Personnage>();
		animations = new ArrayList<GameAnimation>();
		tmpAnimations = new ArrayList<GameAnimation>();
		floorAnimations = new ArrayList<GameAnimation>();
		items = new ArrayList<Item>();
		player = new Player(320,300);
		input = new Input();
		hud = new Hud();
		title = new TitleMenu();
		// With 200, the first wave appears on the 201st unpaused update with no characters.
		cptWaves = 200;
		intro = new Intro(); 
		endGame = new EndGame();
		
	}
	
	/**
	 * Restores per-game state like create does, but also resets waves to 0 and keeps the existing
	 * batch, room and title.
	 */
	public void initGame(){
		personnages = new ArrayList<Personnage>();
		animations = new ArrayList<GameAnimation>();
		tmpAnimations = new ArrayList<GameAnimation>();
		floorAnimations = new ArrayList<GameAnimation>();
		items = new ArrayList<Item>();
		player = new Player(320,300);
		input = new Input();
		hud = new Hud();
		cptWaves = 200;
		waves = 0;
		intro = new Intro(); 
		endGame = new EndGame();
	}

	@Override
	public void render () {
		// Updating before drawing makes each frame show the state of the current tick.
		update();
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Draw order sets layering: each later call is painted over the earlier ones.
		batch.begin();
			room.render(this);
			if(title.isActive()){
				title.render(this);
			}else if(intro.isFinish()){
				
				// Floor animations come first so items, player and characters cover them.
				for(GameAnimation animation : floorAnimations){
					animation.render(this);
				}
				for(Item it : items){
					it.render(this);
				}
				player.render(this);
				for(Personnage p : personnages){
					p.render(this);
				}
				for(GameAnimation animation : animations){
					animation.render(this);
				}
				// Messages are drawn after every character and animation so none of them hides a
				// message.
				for(Personnage p : personnages){
					p.getMessage().render(this);
				}
				// Front room parts overlap the actors, and the HUD goes above that.
				room.renderFront(this);
				hud.render(this);
				if(waves == END_GAME_WAVE && !endGame.isFinish()){
					endGame.render(this);
				}
				if(player.getLife() <= 0){
					title.renderGameOver(this);
				}
			}else{
				// Until the intro finishes, only the intro, the player and the room front are
				// drawn.
				intro.render(this);
				player.render(this);
				room.renderFront(this);
			}
		batch.end();
	}
	
	public void update(){
		// Input is read every tick, whatever mode is active.
		input.update(this);
		if(title.isActive()){
			title.update(this);
		}else{
			if(!intro.isFinish()){
				intro.update(this);
			}else{
				
				if(waves == END_GAME_WAVE && !endGame.isFinish()){
					endGame.update(this);
				} else {
					// A pause freezes the room, player, lists and wave countdown, but the
					// game-over check, hud.update and music logic below still run.
					if(!hud.onPause()){
						room.update(this);
						player.update(this);

						// Iterator.remove allows removal during the walk; a destroyed character is
						// dropped without a last update.
						Iterator<Personnage> itP = personnages.iterator();
						while(itP.hasNext()){
							Personnage p = itP.next();
							if(p.isDestroy()){
								itP.remove();
							}else{
								p.update(this);	
							}
						}

						Iterator<GameAnimation> itAnimation = animations.iterator();
						while(itAnimation.hasNext()){
							GameAnimation ga = itAnimation.next();
							if(ga.isFinish()){
								itAnimation.remove();
							}else{
								ga.update(this);
							}
						}

						itAnimation = floorAnimations.iterator();
						while(itAnimation.hasNext()){
							GameAnimation ga = itAnimation.next();
							if(ga.isFinish()){
								itAnimation.remove();
							}else{
								ga.update(this);
							}
						}

						Iterator<Item> itItem = items.iterator();
						while(itItem.hasNext()){
							Item item = itItem.next();
							if(item.isDestroy()){
								itItem.remove();
							}else{
								item.update(this);
							}
						}
						// Queued animations join the live list only now, so they first update and
						// draw on the next tick.
						for(GameAnimation gameAnimation : tmpAnimations){
							animations.add(gameAnimation);
						}
						tmpAnimations.clear();

						// New waves come only once every character is gone, destroyed ones
						// included, since they are removed above.
						if(personnages.isEmpty()){
							if(cptWaves > 0){
								cptWaves--;									
							}else{
								addNewEnemies();
							}
						}	
					}
					if(player.getLife() <= 0){
						title.updateGameOver(this);
					}
					hud.update(this);
					
					// After wave 5 the first track stops looping and ends after its current play;
					// from wave 7 on, once neither track is playing, the second track starts and
					// loops.
					if(waves > 5 && GdxUtils.MUSIC_01.isLooping()){
						GdxUtils.MUSIC_01.setLooping(false);
					}
					if(waves > 6 && !GdxUtils.MUSIC_02.isPlaying() && !GdxUtils.MUSIC_01.isPlaying()){
						GdxUtils.MUSIC_02.play();
						GdxUtils.MUSIC_02.setLooping(true);
					}
				}
			}
		}

	}
	
	
	
	public SpriteBatch getBatch() {
		return batch;
	}

	public Input getInput() {
		return input;
	}
	
	public Room getRoom() {
		return room;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public List<Personnage> getPersonnages() {
		return personnages;
	}
	
	public List<GameAnimation> getAnimations() {
		return animations;
	}
	
	/**
	 * Queues instead of adding directly; see tmpAnimations.
	 */
	public void addAnimation(GameAnimation animation){
		tmpAnimations.add(animation);
	}
	
	public List<GameAnimation> getFloorAnimations() {
		return floorAnimations;
	}
	
	public List<Item> getItems() {
		return items;
	}
	
	public Hud getHud() {
		return hud;
	}
	
	public int getCptWaves() {
		return cptWaves;
	}
	
	public TitleMenu getTitle() {
		return title;
	}
	
	
	
	/**
	 * Sets a 500-tick countdown for the following wave, increments waves and picks the roster by
	 * the new wave number. Everyone spawns near x 320 at y 34, and setDelay staggers their entry
	 * within a wave. A wave number with no matching branch adds nobody, so the countdown restarts
	 * on the next empty check.
	 */
	public void addNewEnemies(){
		cptWaves = 500;
		waves++;
		int initY = 34;
		if(waves == 1){
			// The first wave also starts the first music track, looping until the check in update
			// turns looping off.
			GdxUtils.MUSIC_01.play();
			GdxUtils.MUSIC_01.setLooping(true);
			// x lands in 314 to 325, since the random part truncates to 0 through 11.
			personnages.add(new Peasant(314 + (int)(Math.random() * 12), initY));
		}else if(waves == 2){
			Peasant p1 = new Peasant(314 + (int)(Math.random() * 12), initY);
			Peasant p2 = new Peasant(314 + (int)(Math.random() * 12), 32);
			p2.setDelay(120);
			Peasant p3 = new Peasant(314 + (int)(Math.random() * 12), initY);
			p3.setDelay(240);
			personnages.add(p1);
			personnages.add(p2);
			personnages.add(p3);
		}else if(waves == 2){
			Peasant p1 = new Peasant(320, initY);
			Peasant p2 = new Peasant(320, initY);
			p2.setDelay(10);
			Peasant p3 = new PeasantSoldier(320, initY);
			p3.setDelay(150);
			Peasant p4 = new Peasant(320, initY);
			p4.setDelay(350);
			personnages.add(p1);
			personnages.add(p2);
			personnages.add(p3);
			personnages.add(p4);
		}else if(waves == 3){
			Peasant p1 = new PeasantSoldier(320, initY);
			Peasant p2 = new PeasantSoldier(320, initY);
			p2.setDelay(32);
			Peasant p3 = new Peasant(320, initY);
			p3.setDelay(188);
			Peasant p4 = new Peasant(320, initY);
			p4.setDelay(194);
			Peasant p5 = new Peasant(320, initY);
			p5.setDelay(198);
			personnages.add(p1);
			personnages.add(p2);
			personnages.add(p3);
			personnages.add(p4);
			personnages.add(p5);
		}else if(waves == 4){
			Peasant p1 = new BlackSoldier(320, initY);
			personnages.add(p1);
		}else if(waves == 5){
			Peasant p1 = new Peasant(320, initY);
			Peasant p2 = new Peasant(320, initY);
			p2.setDelay(10);
			Peasant p3 = new PeasantSoldier(320, initY);
			p3.setDelay(150);
			Peasant p4 = new BlackSoldier(320, initY);
			p4.setDelay(180);
			personnages.add(p1);
			personnages.add(p2);
			personnages.add(p3);
			personnages.add(p4);
		}else if(waves == 6){
			Peasant p1 = new BlackSoldier(320, initY);
			Peasant p2 = new PeasantSoldier(320, initY);
			p2.setDelay(10);
			Peasant p3 = new PeasantSoldier(320, initY);
			p3.setDelay(150);
			Peasant p4 = new BlackSoldier(320, initY);
			p4.setDelay(180);
			personnages.add(p1);
			personnages.add(p2);
			personnages.add(p3);
			personnages.add(p4);
		}else if(waves == 6){
			Peasant p1 = new PeasantSoldier(320, initY);
			Peasant p2 = new PeasantSoldier(320, initY);
			p2.setDelay(10);
			Peasant p3 = new PeasantSoldier(320, initY);
			p3.setDelay(50);
			Peasant p4 = new PeasantSoldier(320, initY);
			p4.setDelay(50);
			Peasant p5 = new PeasantSoldier(320, initY);
			p5.setDelay(280);
			personnages.add(p1);
			personnages.add(p2);
			personnages.add(p3);
			personnages.add(p4);
			personnages.add(p5);
		}else if(waves == 7){
			personnages.add(new GoodWizard(320,initY));
			Peasant p1 = new Peasant(320, initY);
			Peasant p2 = new Peasant(320, initY);
			p1.setDelay(400);
			p2.setDelay(650);
			personnages.add(p1);
			personnages.add(p2);
		}else if(waves == 8){
			personnages.add(new GoodWizard(320,initY));
			Peasant p1 = new PeasantSoldier(320, initY);
			Peasant p2 = new GoodWizard(320,initY);
			Peasant p3 = new Peasant(320, initY);
			Peasant p4 = new Peasant(320, initY);
			p1.setDelay(400);
			p2.setDelay(1050);
			p3.setDelay(1250);
			p4.setDelay(1350);
			personnages.add(p1);
			personnages.add(p2);
			personnages.add(p3);
			personnages.add(p4);
		}else if(waves == 9){
			// Fifteen peasants with delays 0, 60, up to 840.
			for(int i = 0; i < 15; i++){
				Peasant p = new Peasant(320, initY);
				p.setDelay(i * 60);
				personnages.add(p);
			}
		}else if(waves == 10){
			personnages.add(new GreenWizard(320,initY));
		}else if(waves == 11){
			// Eight peasants with delays 0 to 350 in steps of 50 and eight peasant soldiers with
			// delays 0 to 490 in steps of 70, then one black soldier at 600: 17 characters.
			for(int i = 0; i < 8; i++){
				Peasant p = new Peasant(320, initY);
				p.setDelay(i * 50);
				Peasant p2 = new PeasantSoldier(320, initY);
				p2.setDelay(i * 70);
				personnages.add(p);
				personnages.add(p2);
				
			}
			Peasant p1 = new BlackSoldier(320, initY);
			p1.setDelay(600);
			personnages.add(p1);
		}else if(waves == 12){
			Peasant p1 = new BlackSoldier(320, initY);
			p1.setDelay(10);
			Peasant p2 = new GoodWizard(320,initY);
			p2.setDelay(200);
			Peasant p3 = new GreenWizard(320,initY);
			p3.setDelay(600);
			personnages.add(p1);
			personnages.add(p2);
			personnages.add(p3);
		}else if(waves == 12){
			for(int i = 0; i < 30; i++){
				Peasant p = new Peasant(320, initY);
				p.setDelay(i * 50);
				personnages.add(p);
				if(i % 5 == 0){
					Peasant p2 = new PeasantSoldier(320, initY);
					p2.setDelay(i * 70);
					personnages.add(p2);
				}
				if(i % 7 == 0){
					Peasant p1 = new BlackSoldier(320, initY);
					p1.setDelay(600);
					personnages.add(p1);
				}
			}
		}else if(waves == 13){
			// For i from 0 to 99 this adds 100 peasants, 34 peasant soldiers where i is divisible
			// by 3, 20 black soldiers where it is divisible by 5, 15 good wizards where it is
			// divisible by 7 and 12 green wizards where it is divisible by 9, 181 in all. Their
			// delays reach 5940 for peasants and 9900 for green wizards.
			for(int i = 0; i < 100; i++){
				Peasant p = new Peasant(320, initY);
				p.setDelay(i * 60);
				personnages.add(p);
				
				if(i % 3 == 0){
					Peasant p2 = new PeasantSoldier(320, initY);
					p2.setDelay(i * 85);
					personnages.add(p2);
				}
				
				if(i % 5 == 0){
					Peasant p1 = new BlackSoldier(320, initY);
					p1.setDelay(i * 90);
					personnages.add(p1);
				}
				
				if(i % 7 == 0){
					Peasant p1 = new GoodWizard(320, initY);
					p1.setDelay(i * 65);
					personnages.add(p1);
				}
				
				if(i % 9 == 0){
					Peasant p1 = new GreenWizard(320, initY);
					p1.setDelay(i * 100);
					personnages.add(p1);
				}
			}
		}
		
	}
}
