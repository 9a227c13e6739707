package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start of the game: the sound prompt, the splashes, the start screen and the opening story.
 */
public class StartTest {

	@BeforeClass
	public static void boot() throws InterruptedException {
		Host.start();
	}

	@Test
	public void soundPromptSetsTheVolumeThenShowsSplashesAndTheStartScreen() throws InterruptedException {
		Engine.setCurrent(new SoundPromptScreen());
		Host.press(64);
		assertEquals(0, Engine.volume());
		Engine.setCurrent(new SoundPromptScreen());
		Host.press(32);
		assertEquals(60, Engine.volume());
		Host.ticks(1);
		Host.paint();
		// three splashes of 2 s each, then the loading frame, then the start screen
		for (int i = 0; i < 3; i++) {
			assertTrue(Engine.getCurrent() instanceof SoundPromptScreen);
			Thread.sleep(2050);
			Host.ticks(1);
		}
		Host.paint();
		Host.ticks(2);
		assertTrue(Engine.getCurrent() instanceof StartScreen);
		Host.paint();
	}

	@Test
	public void newGameRunsTheOpeningStoryAtAnUnlockedDifficulty() {
		Game.setUnlockedDifficulty(1, 2);
		Engine.setCurrent(new StartScreen());
		Host.press(16);
		Host.press(2);
		Host.press(16);
		// slot 2 offers Easy, Normal and Hard; wrapping up from the first picks Hard
		Host.press(1);
		Host.press(16);
		assertTrue(Engine.getCurrent() instanceof StoryScreen);
		assertEquals(2, Game.difficulty());
		assertEquals(1, Game.getPlayer().slot());
	}

	@Test
	public void storyPagesFadeInHoldFadeOutAndSkipOnToTheFirstMap() {
		StoryScreen story = new StoryScreen(0);
		Engine.setCurrent(story);
		// 32 steps of fade in, the 5 s hold, 32 steps of fade out: still on the story
		Host.ticks(32 + 5000 / Engine.frameInterval + 33);
		assertSame(story, Engine.getCurrent());
		Host.paint();
		Host.press(64);
		assertNotSame(story, Engine.getCurrent());
		assertTrue(Engine.getCurrent() instanceof GameEngine);
	}

	@Test
	public void continueLoadsTheSavedSlot() {
		Game.newGame(0, 0);
		Game.save();
		Game.newGame(2, 0);
		Engine.setCurrent(new StartScreen());
		Host.press(2);
		Host.press(16);
		Host.press(16);
		assertTrue(Engine.getCurrent() instanceof GameEngine);
		assertEquals(0, Game.getPlayer().slot());
	}
}
