/*
 * Drives OneRoom end to end and checks its title, intro, movement, shooting, waves, enemies, loot,
 * items, levelling, shield, pause, death and music. A single LWJGL3 application renders by polling
 * a queue, and the rule puts each test, with its setup, in that queue and blocks until it has run.
 * Before each test the key, time and exit calls of Gdx are replaced by proxies that read the held
 * key set, report a fixed delta of one sixtieth and record exit, and then a fresh game is created.
 * Time moves only when a test calls frames, so every asserted position and count follows from a
 * known number of fixed-length frames. Private fields and methods are reached through reflection
 * helpers.
 */
package com.pelvenor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.audio.Lwjgl3Audio;
import com.pelvenor.characters.BlackSoldier;
import com.pelvenor.characters.GoodWizard;
import com.pelvenor.characters.GreenWizard;
import com.pelvenor.characters.Peasant;
import com.pelvenor.characters.PeasantSoldier;
import com.pelvenor.characters.Personnage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Plays a real OneRoom in a real window: one application for the whole class (the textures in
 * GdxUtils belong to its GL context), each test run on its thread, frame by frame, with the keys
 * it holds.
 */
public class OneRoomTest {
	/**
	 * Work handed from the JUnit thread to the application thread; the render loop takes at most
	 * one per frame, and a test holds that loop for its whole run.
	 */
	private static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	/**
	 * Keycodes the stubbed isKeyPressed reports as down; hold replaces the whole set, so a key not
	 * named in the latest hold counts as released.
	 */
	private static final Set<Integer> held = ConcurrentHashMap.newKeySet();
	/**
	 * Set by the stubbed Application.exit in place of closing, so the quit path can be asserted
	 * while the shared window keeps running.
	 */
	private static boolean exited;
	private OneRoom game;

	/**
	 * The Lwjgl3Application constructor runs the main loop and returns only when the application
	 * ends, hence its own thread; as a daemon it does not keep the JVM alive once the tests end.
	 * Its listener only runs queued tasks, so the game's render is called by tests alone.
	 */
	@BeforeClass
	public static void startApplication() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(640, 360);
		Thread thread = new Thread(() -> new Lwjgl3Application(new ApplicationAdapter() {
			@Override
			public void render() {
				// Polls without waiting, so a frame with no queued test simply returns.
				Runnable task = tasks.poll();
				if (task != null) task.run();
			}
		}, config));
		thread.setDaemon(true);
		thread.start();
	}

	@Rule
	public final TestRule onApplicationThread = (base, description) -> new Statement() {
		@Override
		public void evaluate() throws Throwable {
			// Keeps the test's own Throwable; rethrowing it below reports an assertion error as
			// itself instead of wrapped in an ExecutionException from FutureTask.
			Throwable[] failure = new Throwable[1];
			FutureTask<Void> task = new FutureTask<>(() -> {
				try {
					base.evaluate();
				} catch (Throwable t) {
					failure[0] = t;
				}
			}, null);
			tasks.add(task);
			task.get(5, TimeUnit.MINUTES);
			if (failure[0] != null) throw failure[0];
		}
	};

	/**
	 * Each stub wraps the current Gdx value, which is the real backend object the first time and
	 * the previous test's proxy after that, and forwards every other call down the chain; exited
	 * and held are reset before create so the new game starts with no keys down.
	 */
	@Before
	public void newGame() {
		// The int argument of isKeyPressed arrives boxed as an Integer, which matches the Integer
		// entries of held.
		Gdx.input = stub(com.badlogic.gdx.Input.class, Gdx.input, "isKeyPressed", a -> held.contains(a[0]));
		// A fixed delta makes per-frame movement and timers independent of real frame timing, so a
		// frame count maps to exact positions.
		Gdx.graphics = stub(Graphics.class, Gdx.graphics, "getDeltaTime", a -> 1 / 60f);
		Gdx.app = stub(com.badlogic.gdx.Application.class, Gdx.app, "exit", a -> exited = true);
		exited = false;
		held.clear();
		game = new OneRoom();
		game.create();
	}

	/**
	 * Builds a dynamic proxy for the interface that answers every method with the given name,
	 * overloads included, from the function with the raw argument array, and passes all other
	 * calls to real by reflection. For a method without parameters the array is null, which the
	 * answers used here ignore.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, T real, String name, Function<Object[], Object> answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> method.getName().equals(name) ? answer.apply(args) : method.invoke(real, args));
	}

	/**
	 * The audio backend is updated here by hand because the application's own loop, which would
	 * otherwise update it, is held while a test runs.
	 */
	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
			((Lwjgl3Audio) Gdx.audio).update();
		}
	}

	private void hold(Integer... keys) {
		held.clear();
		held.addAll(List.of(keys));
	}

	/**
	 * One frame down then one frame up, so two presses in a row are split by a frame with no keys.
	 */
	private void press(int key) {
		hold(key);
		frames(1);
		hold();
		frames(1);
	}

	/** New game from the title, the whole intro, then Space on the how-to card. */
	private void startPlay() {
		press(Keys.SPACE);
		// The intro test shows it ends 699 frames after the Space press, so 700 frames always
		// reach the how-to card.
		frames(700);
		press(Keys.SPACE);
	}

	/** Keys have their effect again: one frame with Right held steps the wizard 2.5 to the right. */
	private void assertPlayGoesOn() {
		float x = game.getPlayer().getX();
		hold(Keys.RIGHT);
		frames(1);
		assertEquals(x + 2.5, game.getPlayer().getX(), 0.001);
	}

	/**
	 * Walks from the runtime class up to Object, so private fields inherited from a superclass are
	 * found; the most derived declaration of the name wins.
	 */
	private static Field field(Object object, String name) {
		for (Class<?> type = object.getClass();; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// Object is the last class tried; without this check getSuperclass would give null
				// and the next pass would throw NullPointerException.
				if (type == Object.class) throw new IllegalArgumentException(name);
			}
		}
	}

	/**
	 * Primitive fields come back boxed, which is why the asserts compare them with boxed literals
	 * such as true or 1.
	 */
	private static Object get(Object object, String name) throws IllegalAccessException {
		return field(object, name).get(object);
	}

	private static void set(Object object, String name, Object value) throws IllegalAccessException {
		field(object, name).set(object, value);
	}

	/** Keeps the next wave away, so that only the enemies a test places are in the room. */
	private void noWave() throws IllegalAccessException {
		set(game, "cptWaves", 100000);
	}

	/**
	 * Down then Up returns the selection from 1 to 0, and Space on entry 0 leaves the title
	 * without exit. In a second game S followed by Enter calls exit, and the title stays active.
	 */
	@Test
	public void titleMenuMovesTheSelectionStartsAndQuits() {
		TitleMenu title = game.getTitle();
		hold(Keys.DOWN);
		frames(1);
		assertEquals(1, title.mode);
		hold(Keys.UP);
		frames(1);
		assertEquals(0, title.mode);
		press(Keys.SPACE);
		assertFalse(title.isActive());
		assertFalse(exited);

		// Starts over in the same test, resetting stubs, keys and exited, because the first game
		// has already left the title.
		newGame();
		hold(Keys.S);
		frames(1);
		press(Keys.ENTER);
		assertTrue(exited);
		assertTrue(game.getTitle().isActive());
	}

	/**
	 * After the Space press, frame 50 shows the first line and frame 250 the second, with the
	 * wizard at y 300; by frame 699 the intro is over and he stands at 191. The how-to card then
	 * pauses the hud, so 30 frames of Left leave x at 320 until Space clears it.
	 */
	@Test
	public void introSpeaksWalksTheWizardDownAndHoldsOnTheShootCard() throws Exception {
		press(Keys.SPACE);
		Intro intro = (Intro) get(game, "intro");
		frames(50);
		assertEquals("Once again, heroes are coming to try to kill me.", intro.message.msg);
		frames(200);
		assertEquals("They will die, like the others.", intro.message.msg);
		assertEquals(300, game.getPlayer().getY(), 0);
		frames(449);
		assertTrue(intro.isFinish());
		assertEquals(191, game.getPlayer().getY(), 0);

		hold(Keys.LEFT);
		frames(30);
		assertTrue(game.getHud().onPause());
		assertEquals(320, game.getPlayer().getX(), 0);
		press(Keys.SPACE);
		assertFalse(game.getHud().onPause());
		assertPlayGoesOn();
	}

	/**
	 * Straight moves go 2.5 a frame, so D for 4 frames gives 330; a diagonal goes 1.65 per axis,
	 * so Up with Q for 10 frames gives 313.5, 207.5. W for 40 frames would add 100 but stops at
	 * 252.5, and Z with A keeps that y while x still falls by the diagonal 16.5 to 297. 200 frames
	 * of Left end on the left wall at 22.
	 */
	@Test
	public void keysMoveTheWizardAndWallsStopHimOrLetHimSlide() {
		startPlay();
		Player player = game.getPlayer();
		hold(Keys.D);
		frames(4);
		assertEquals(330, player.getX(), 0.001);
		hold(Keys.UP, Keys.Q);
		frames(10);
		assertEquals(313.5, player.getX(), 0.001);
		assertEquals(207.5, player.getY(), 0.001);
		hold(Keys.W);
		frames(40);
		assertEquals(252.5, player.getY(), 0.001);
		hold(Keys.Z, Keys.A);
		frames(10);
		assertEquals(297, player.getX(), 0.001);
		assertEquals(252.5, player.getY(), 0.001);
		hold(Keys.LEFT);
		frames(200);
		assertEquals(22, player.getX(), 0.001);
	}

	/**
	 * Charge is 1 on the first held frame, 2 after 26 and 3 after 30; release fires one shot and
	 * resets the charge, and with nothing in its way the shot is gone within 40 frames. A second
	 * 30-frame charge, released with a peasant in the wizard's column, leaves that peasant at 1
	 * life and no shot in flight.
	 */
	@Test
	public void holdingSpaceChargesAndReleaseFiresAShotThatWallsAndEnemiesStop() {
		startPlay();
		Player player = game.getPlayer();
		hold(Keys.SPACE);
		frames(1);
		assertEquals(1, player.loadEnergy);
		frames(25);
		assertEquals(2, player.loadEnergy);
		frames(4);
		assertEquals(3, player.loadEnergy);
		hold();
		frames(1);
		assertEquals(1, player.shoots.size());
		assertEquals(0, player.loadEnergy);
		frames(40);
		assertTrue(player.shoots.isEmpty());

		hold(Keys.SPACE);
		frames(30);
		Peasant target = new Peasant(320, 165);
		game.getPersonnages().add(target);
		hold();
		frames(2);
		assertEquals(1, target.getLife());
		assertTrue(player.shoots.isEmpty());
	}

	/**
	 * With the room empty the first wave comes on frame 200 of play, as one enemy, and the
	 * countdown restarts at 500. Each following wave is then called on an emptied room and checked
	 * by the class of its first enemy plus the size of the whole list.
	 */
	@Test
	public void wavesArriveWhenTheRoomIsEmptyAndTheCountdownRunsOut() {
		startPlay();
		frames(199);
		assertTrue(game.getPersonnages().isEmpty());
		frames(1);
		assertEquals(1, game.getPersonnages().size());
		assertEquals(500, game.getCptWaves());
		String[] waves = {"Peasant 3", "PeasantSoldier 5", "BlackSoldier 1", "Peasant 4", "BlackSoldier 4",
			"GoodWizard 3", "GoodWizard 5", "Peasant 15", "GreenWizard 1", "Peasant 17", "BlackSoldier 3", "Peasant 181"};
		for (String wave : waves) {
			game.getPersonnages().clear();
			game.addNewEnemies();
			List<Personnage> enemies = game.getPersonnages();
			assertEquals(wave, enemies.get(0).getClass().getSimpleName() + " " + enemies.size());
		}
	}

	@Test
	public void enemiesWalkToTheWizardSwingOrShootAndHurtHim() throws Exception {
		startPlay();
		noWave();
		// A peasant whose step toward a target lower left is blocked by the bottom wall, then by the
		// left one, slides on the target's side along it.
		Method updateMove = Peasant.class.getDeclaredMethod("updateMove", OneRoom.class);
		updateMove.setAccessible(true);
		// In both cases the free coordinate moves one 1.75 step, 300 to 298.25 and 200 to 198.25.
		Peasant walker = new Peasant(300, 32.5f);
		walker.setTarget(290, 10);
		updateMove.invoke(walker, game);
		assertEquals(298.25, walker.getX(), 0.001);
		walker = new Peasant(20.1f, 200);
		walker.setTarget(10, 100);
		updateMove.invoke(walker, game);
		assertEquals(20.1, walker.getX(), 0.001);
		assertEquals(198.25, walker.getY(), 0.001);

		Player player = game.getPlayer();
		// Placed in the wizard's column 10 below him, the peasant touches him within 8 frames and
		// costs one of his 3 lives.
		game.getPersonnages().add(new Peasant(320, 181));
		frames(8);
		assertEquals(2, player.getLife());

		// At half life a black soldier slashes all four ways, and at one life a good wizard bursts
		// eight ways, so a shot goes up to the wizard whichever way they face.
		Peasant[] shooters = {new BlackSoldier(320, 91), new GoodWizard(320, 91), new GreenWizard(320, 91)};
		shooters[0].setLife(2);
		shooters[1].setLife(1);
		// Each pass empties the room, restores 3 lives and waits 20 frames, then gives a single
		// shooter 40 frames from 90 below to land exactly one hit.
		for (Peasant shooter : shooters) {
			game.getPersonnages().clear();
			player.setLife(3);
			frames(20);
			game.getPersonnages().add(shooter);
			frames(40);
			assertEquals(2, player.getLife());
		}
	}

	/**
	 * Two point-blank hits leave the peasant at 1 life with no kill counted; 30 frames later a hit
	 * at its new position kills it, sets the kill text to 001, adds four floor animations and
	 * three XP_I items, and one more frame removes it.
	 */
	@Test
	public void aKilledEnemyCountsLeavesBodyPartsDropsItsItemsAndGoes() throws Exception {
		startPlay();
		noWave();
		Peasant peasant = new Peasant(100, 100);
		game.getPersonnages().add(peasant);
		assertTrue(peasant.touchByShoot(game, new Shoot(100, 100, 0, 0, null)));
		assertTrue(peasant.touchByShoot(game, new Shoot(100, 100, 0, 0, null)));
		assertEquals(1, peasant.getLife());
		assertEquals(0, game.getHud().getKills());
		frames(30);
		assertTrue(peasant.touchByShoot(game, new Shoot(peasant.getX(), peasant.getY(), 0, 0, null)));
		assertEquals(0, peasant.getLife());
		assertEquals("001", get(game.getHud(), "strKill"));
		assertEquals(4, game.getFloorAnimations().size());
		assertEquals(3, game.getItems().stream().filter(item -> item.type == Item.ITEM_TYPE.XP_I).count());
		frames(1);
		assertTrue(game.getPersonnages().isEmpty());
	}

	/**
	 * Over 300 loot calls the soldier drops exactly potion, speed and both XP kinds, and never a
	 * potion and speed in one call. Each of three enemy kinds at 1 life says "Stop doing that !"
	 * at least once in 500 calls of each taunt method.
	 */
	@Test
	public void soldiersDropAPotionOrSpeedAndTauntsReachTheLastLine() throws Exception {
		PeasantSoldier soldier = new PeasantSoldier(100, 100);
		Set<Item.ITEM_TYPE> dropped = EnumSet.noneOf(Item.ITEM_TYPE.class);
		for (int i = 0; i < 300; i++) {
			game.getItems().clear();
			soldier.loot(game);
			List<Item.ITEM_TYPE> types = new ArrayList<>();
			game.getItems().forEach(item -> types.add(item.type));
			assertFalse(types.contains(Item.ITEM_TYPE.POTION) && types.contains(Item.ITEM_TYPE.SPEED));
			dropped.addAll(types);
		}
		assertEquals(EnumSet.of(Item.ITEM_TYPE.POTION, Item.ITEM_TYPE.SPEED, Item.ITEM_TYPE.XP_I, Item.ITEM_TYPE.XP_V), dropped);

		Method writeMessage = Peasant.class.getDeclaredMethod("writeMessage", OneRoom.class);
		Method initUniqMessage = Peasant.class.getDeclaredMethod("initUniqMessage", OneRoom.class);
		writeMessage.setAccessible(true);
		initUniqMessage.setAccessible(true);
		for (Peasant peasant : new Peasant[] {new Peasant(0, 0), new GoodWizard(0, 0), new GreenWizard(0, 0)}) {
			peasant.setLife(1);
			for (Method taunt : new Method[] {writeMessage, initUniqMessage}) {
				Set<String> said = new HashSet<>();
				for (int i = 0; i < 500; i++) {
					taunt.invoke(peasant, game);
					said.add(peasant.getMessage().msg);
				}
				assertTrue(said.contains("Stop doing that !"));
			}
		}
	}

	/**
	 * The item is put 8 below the wizard, and 50 frames with him standing still must be enough to
	 * pick it up.
	 */
	private void take(Item.ITEM_TYPE type) {
		Player player = game.getPlayer();
		Item item = new Item(player.getX(), player.getY() - 8, type, false);
		game.getItems().add(item);
		frames(50);
		assertFalse(game.getItems().contains(item));
	}

	/**
	 * A potion at full life keeps 3 lives and from 2 restores 3; a heart makes 4 of 4, energy 6 of
	 * 6, and speed turns a 2.5 step into 2.6. XP_I and XP_V together give 6 xp, and the black
	 * potion fires shots within 20 frames with no Space. An untouched far item stays, and with
	 * duration2 at 5 it is gone within 6 frames while max life stays 4.
	 */
	@Test
	public void walkingOverItemsTakesThemWithTheirEffectAndUntakenOnesVanish() throws Exception {
		startPlay();
		noWave();
		Player player = game.getPlayer();
		take(Item.ITEM_TYPE.POTION);
		assertEquals(3, player.getLife());
		player.setLife(2);
		take(Item.ITEM_TYPE.POTION);
		assertEquals(3, player.getLife());
		take(Item.ITEM_TYPE.HEART);
		assertEquals(4, player.getMaxLife());
		assertEquals(4, player.getLife());
		take(Item.ITEM_TYPE.ENERGY);
		assertEquals(6, player.getMaxEnergy());
		assertEquals(6, player.getEnergy());
		take(Item.ITEM_TYPE.SPEED);
		float x = player.getX();
		hold(Keys.RIGHT);
		frames(1);
		hold();
		assertEquals(x + 2.6, player.getX(), 0.001);
		take(Item.ITEM_TYPE.XP_I);
		take(Item.ITEM_TYPE.XP_V);
		assertEquals(6, player.getXp());
		assertTrue(player.shoots.isEmpty());
		take(Item.ITEM_TYPE.BLACK_POTION);
		frames(20);
		assertFalse(player.shoots.isEmpty());

		Item far = new Item(100, 100, Item.ITEM_TYPE.HEART, false);
		game.getItems().add(far);
		frames(50);
		assertTrue(game.getItems().contains(far));
		far.duration2 = 5;
		frames(6);
		assertFalse(game.getItems().contains(far));
		assertEquals(4, player.getMaxLife());
	}

	/** Opens the level-up menu with a new point and takes the selected step. */
	private void levelUpStep() {
		game.getHud().addIncreasePoint();
		press(Keys.ESCAPE);
		press(Keys.SPACE);
	}

	/**
	 * 10 xp keeps level 1 and 110 reach level 2, so Escape opens the increase menu; Space on the
	 * first entry makes shot speed 4.5. Three more steps there give attack increase 4, shot speed
	 * 4.9, five shots per fire and hits that set speedMalus to the peasant's speed.
	 */
	@Test
	public void xpRaisesTheLevelAndTheMenuSpendsThePointOnEachStep() throws Exception {
		startPlay();
		noWave();
		Player player = game.getPlayer();
		Hud hud = game.getHud();
		player.addXp(game, 10);
		assertEquals(1, player.getLevel());
		player.addXp(game, 100);
		assertEquals(2, player.getLevel());
		press(Keys.ESCAPE);
		assertEquals(true, get(hud, "activateIncreaseMenu"));
		press(Keys.SPACE);
		assertFalse(hud.onPause());
		assertEquals(4.5, player.getShootSpeed(), 0.001);
		levelUpStep();
		levelUpStep();
		levelUpStep();
		assertEquals(4, hud.getAttackIncrease());
		assertEquals(4.9, player.getShootSpeed(), 0.001);
		player.shoot(game);
		assertEquals(5, player.shoots.size());
		Peasant slowed = new Peasant(0, 0);
		slowed.touchByShoot(game, new Shoot(0, 0, 0, 0, null));
		assertEquals(slowed.getSpeed(), (float) get(slowed, "speedMalus"), 0);

		// The fifth attack step spends nothing and the menu stays open with 1 point, so Down picks
		// the utility entry; taking it shows a card that pauses after 15 frames until Space. The
		// selection stays there, so the next three steps give shield boost 1.5, energy 7 of 7 and
		// life 4 of 4.
		levelUpStep();
		assertEquals(true, get(hud, "activateIncreaseMenu"));
		assertEquals(1, get(hud, "increasePoint"));
		hold(Keys.DOWN);
		frames(1);
		press(Keys.SPACE);
		assertEquals(1, hud.getUtilityIncrease());
		frames(15);
		assertTrue(hud.onPause());
		press(Keys.SPACE);
		levelUpStep();
		assertEquals(1.5, player.boostInShield, 0);
		levelUpStep();
		assertEquals(7, player.getMaxEnergy());
		assertEquals(7, player.getEnergy());
		levelUpStep();
		assertEquals(4, player.getMaxLife());
		assertEquals(4, player.getLife());
	}

	/**
	 * One utility step lets Alt raise the shield: charge 1 at once and energy 3 after 55 frames.
	 * While it is up a shot still reports a touch, yet an enemy touch costs no life; 77 frames
	 * after release the shield is down and energy is back to 4.
	 */
	@Test
	public void theShieldBlocksHitsAndSpendsEnergyThatComesBack() throws Exception {
		startPlay();
		noWave();
		Player player = game.getPlayer();
		game.getHud().addIncreasePoint();
		press(Keys.ESCAPE);
		hold(Keys.DOWN);
		frames(1);
		press(Keys.SPACE);
		frames(15);
		press(Keys.SPACE);
		hold(Keys.ALT_LEFT);
		frames(1);
		assertEquals(1, player.loadShield);
		frames(54);
		assertEquals(3, player.getEnergy());
		assertTrue(player.touchByShoot(game, new Shoot(player.getX(), player.getY(), 0, 0, null)));
		frames(5);
		player.touchByEnemy(game, new Peasant(0, 0));
		assertEquals(3, player.getLife());
		hold();
		frames(77);
		assertEquals(0, player.loadShield);
		assertEquals(4, player.getEnergy());
	}

	/**
	 * While paused, 10 frames of Right change neither x nor the wave countdown, and a 0 press
	 * resumes play.
	 */
	@Test
	public void escapePausesAndFreezesTheWorldUntilPressedAgain() {
		startPlay();
		press(Keys.ESCAPE);
		assertTrue(game.getHud().onPause());
		int countdown = game.getCptWaves();
		hold(Keys.RIGHT);
		frames(10);
		assertEquals(320, game.getPlayer().getX(), 0);
		assertEquals(countdown, game.getCptWaves());
		press(Keys.NUM_0);
		assertFalse(game.getHud().onPause());
		assertPlayGoesOn();
	}

	/**
	 * A second touch straight after the first costs nothing, while one 25 frames later does. Dying
	 * with 2 kills marks 002 as a new record, the title is active again within 310 frames with 002
	 * as best, and Space starts a game with 3 lives and no kills; dying there shows 000 without
	 * the record note.
	 */
	@Test
	public void hitsTakeLivesAndDeathShowsTheScoreThenTheTitleAndANewGame() {
		startPlay();
		Player player = game.getPlayer();
		Peasant hitter = new Peasant(0, 0);
		player.touchByEnemy(game, hitter);
		player.touchByEnemy(game, hitter);
		assertEquals(2, player.getLife());
		frames(25);
		player.touchByEnemy(game, hitter);
		assertEquals(1, player.getLife());
		game.getHud().addKill(2);
		frames(25);
		player.touchByEnemy(game, hitter);
		assertEquals(0, player.getLife());
		TitleMenu title = game.getTitle();
		assertEquals("002 (new record !)", title.strNewScore);
		frames(310);
		assertTrue(title.isActive());
		assertEquals("002", title.strBestScore);

		press(Keys.SPACE);
		assertEquals(3, game.getPlayer().getLife());
		assertEquals(0, game.getHud().getKills());
		game.getPlayer().setLife(1);
		game.getPlayer().touchByEnemy(game, hitter);
		assertEquals("000", title.strNewScore);
	}

	@Test
	public void wave12StopsPlayForTwoLinesOfSpeechThenPlayResumes() throws Exception {
		startPlay();
		// Eleven direct waves plus the one from the zeroed countdown make wave 12, whose lines
		// show at frames 50 and 250 and which ends by frame 400, with x still 320 despite Right
		// held throughout.
		for (int i = 0; i < 11; i++) game.addNewEnemies();
		game.getPersonnages().clear();
		set(game, "cptWaves", 0);
		frames(1);
		EndGame endGame = (EndGame) get(game, "endGame");
		hold(Keys.RIGHT);
		frames(50);
		assertEquals("Damned, all the village is comming.", endGame.message.msg);
		frames(200);
		assertEquals("I think it's my last fight, let the massagre begin !", endGame.message.msg);
		frames(150);
		assertTrue(endGame.isFinish());
		assertEquals(320, game.getPlayer().getX(), 0);
		assertPlayGoesOn();
	}

	@Test
	public void track1PlaysFromWave1AndTrack2FollowsItAfterWave6() throws Exception {
		// Both tracks are stopped first because they are shared static objects that earlier tests
		// may have started.
		GdxUtils.MUSIC_01.stop();
		GdxUtils.MUSIC_02.stop();
		startPlay();
		noWave();
		game.addNewEnemies();
		assertTrue(GdxUtils.MUSIC_01.isPlaying());
		assertTrue(GdxUtils.MUSIC_01.isLooping());
		for (int wave = 2; wave <= 6; wave++) game.addNewEnemies();
		game.getPersonnages().clear();
		frames(1);
		// Once wave 6 has begun and the room is clear, one frame turns off track 1's looping;
		// after wave 7 track 2 has still not started.
		assertFalse(GdxUtils.MUSIC_01.isLooping());
		game.addNewEnemies();
		game.getPersonnages().clear();
		frames(1);
		assertFalse(GdxUtils.MUSIC_02.isPlaying());
		// Gives track 1 up to 300 rounds of real time to play out, and the frame after it stops
		// must start track 2.
		for (int i = 0; i < 300 && GdxUtils.MUSIC_01.isPlaying(); i++) {
			Thread.sleep(10);
			frames(1);
		}
		assertFalse(GdxUtils.MUSIC_01.isPlaying());
		frames(1);
		assertTrue(GdxUtils.MUSIC_02.isPlaying());
	}
}
