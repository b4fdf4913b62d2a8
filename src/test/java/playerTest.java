import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Uses the card's 2-second tone.wav and the test resource tone.wav (0.1 s). */
public class playerTest {
	@BeforeClass
	public static void start() throws Exception {
		FileBrowserTest.start();
	}

	@Test
	public void playsStopsAndClosesAFile() {
		player p = new player();
		assertTrue(p.setPlayer("file:///e:/tone.wav", "audio/x-wav", true));
		assertTrue(p.play());
		assertEquals(Player.STARTED, p.mediaPlayer.getState());
		assertTrue(p.stop());
		// Stopping returns the player to PREFETCHED rather than closing it, so it can start again.
		assertEquals(Player.PREFETCHED, p.mediaPlayer.getState());
		assertTrue(p.close());
		assertFalse(p.play());
		assertFalse(p.setTime(1));
		assertEquals(0, p.getAllTime());
	}

	@Test
	public void failsOnAMissingFile() {
		assertFalse(new player().setPlayer("file:///e:/none.wav", "audio/mp3", true));
	}

	@Test
	public void playsAndClosesATrackFromTheJar() {
		player p = new player();
		assertTrue(p.setPlayer("/tone.wav", "audio/x-wav", false));
		assertTrue(p.play());
		assertTrue(p.close());
	}

	@Test
	public void keepsTheVolume() {
		player p = new player();
		assertEquals(0, p.getVolume());
		assertFalse(p.setVolume(50));
		// The content type given here need not match the data; the duration and volume still come
		// from the file.
		p.setPlayer("file:///e:/tone.wav", "audio/mp3", true);
		assertTrue(p.setVolume(30));
		assertEquals(30, p.getVolume());
		p.close();
	}

	@Test
	public void keepsPositionAndLengthInSeconds() {
		player p = new player();
		p.setPlayer("file:///e:/tone.wav", "audio/mp3", true);
		assertEquals(2, p.getAllTime());
		assertTrue(p.setTime(1));
		assertEquals(1, p.getTime());
		p.close();
	}

	@Test
	public void loopsForeverButRejectsZero() {
		player p = new player();
		p.setPlayer("file:///e:/tone.wav", "audio/mp3", true);
		assertFalse(p.repeat(0));
		assertTrue(p.repeat(-1));
		p.close();
	}
}
