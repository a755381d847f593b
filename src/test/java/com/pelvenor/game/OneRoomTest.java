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
	private static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private static final Set<Integer> held = ConcurrentHashMap.newKeySet();
	private static boolean exited;
	private OneRoom game;

	@BeforeClass
	public static void startApplication() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(640, 360);
		Thread thread = new Thread(() -> new Lwjgl3Application(new ApplicationAdapter() {
			@Override
			public void render() {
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

	@Before
	public void newGame() {
		Gdx.input = stub(com.badlogic.gdx.Input.class, Gdx.input, "isKeyPressed", a -> held.contains(a[0]));
		Gdx.graphics = stub(Graphics.class, Gdx.graphics, "getDeltaTime", a -> 1 / 60f);
		Gdx.app = stub(com.badlogic.gdx.Application.class, Gdx.app, "exit", a -> exited = true);
		exited = false;
		held.clear();
		game = new OneRoom();
		game.create();
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, T real, String name, Function<Object[], Object> answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> method.getName().equals(name) ? answer.apply(args) : method.invoke(real, args));
	}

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

	private void press(int key) {
		hold(key);
		frames(1);
		hold();
		frames(1);
	}

	/** New game from the title, the whole intro, then Space on the how-to card. */
	private void startPlay() {
		press(Keys.SPACE);
		frames(700);
		press(Keys.SPACE);
	}

	private static Field field(Object object, String name) {
		for (Class<?> type = object.getClass();; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				if (type == Object.class) throw new IllegalArgumentException(name);
			}
		}
	}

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

		newGame();
		hold(Keys.S);
		frames(1);
		press(Keys.ENTER);
		assertTrue(exited);
		assertTrue(game.getTitle().isActive());
	}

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
		hold(Keys.LEFT);
		frames(1);
		assertEquals(317.5, game.getPlayer().getX(), 0.001);
	}
}
