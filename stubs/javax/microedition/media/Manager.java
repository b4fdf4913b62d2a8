/*
 * Stand-in for the phone's media engine (JSR-135), which MicroEmulator does not serve in full.
 * It makes no sound: its player reads the track, keeps the MMAPI states, volume, media time and
 * loop count, and takes the duration from the data where the JDK can read it (WAV, AU, AIFF, MIDI).
 */
package javax.microedition.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.sound.midi.MidiSystem;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

public final class Manager {
	public static Player createPlayer(InputStream stream, String type) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = stream.read(buf)) > 0;)
			out.write(buf, 0, n);
		return new SilentPlayer(out.toByteArray(), type);
	}

	static class SilentPlayer implements Player, VolumeControl {
		String type;
		int state = UNREALIZED, level = 100, loops = 1;
		boolean muted;
		long duration = TIME_UNKNOWN, time, since;

		SilentPlayer(byte[] data, String type) {
			this.type = type;
			try {
				AudioFileFormat f = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(data));
				if (f.getFrameLength() > 0)
					duration = (long) (f.getFrameLength() * 1000000L / f.getFormat().getFrameRate());
			} catch (Exception e) {
				try {
					duration = MidiSystem.getSequence(new ByteArrayInputStream(data)).getMicrosecondLength();
				} catch (Exception e2) {
				}
			}
		}

		void check() {
			if (state == CLOSED)
				throw new IllegalStateException("closed");
		}

		public void realize() {
			check();
			if (state == UNREALIZED)
				state = REALIZED;
		}

		public void prefetch() {
			realize();
			if (state == REALIZED)
				state = PREFETCHED;
		}

		public void start() {
			prefetch();
			if (state == PREFETCHED) {
				since = System.currentTimeMillis();
				state = STARTED;
			}
		}

		public void stop() {
			check();
			if (state == STARTED) {
				time = getMediaTime();
				state = PREFETCHED;
			}
		}

		public void deallocate() {
			stop();
		}

		public void close() {
			state = CLOSED;
		}

		public long setMediaTime(long now) {
			check();
			time = Math.max(0, duration > 0 ? Math.min(now, duration) : now);
			since = System.currentTimeMillis();
			return time;
		}

		public long getMediaTime() {
			check();
			long t = time + (state == STARTED ? (System.currentTimeMillis() - since) * 1000 : 0);
			if (duration > 0)
				t = loops < 0 || t < loops * duration ? t % duration : duration;
			return t;
		}

		public int getState() {
			return state;
		}

		public long getDuration() {
			check();
			return duration;
		}

		public String getContentType() {
			check();
			return type;
		}

		public void setLoopCount(int count) {
			check();
			if (count == 0)
				throw new IllegalArgumentException("loop count 0");
			loops = count;
		}

		/**
		 * Listeners are ignored, so no events such as STARTED or END_OF_MEDIA are ever delivered,
		 * unlike MMAPI, which reports them to registered listeners.
		 */
		public void addPlayerListener(PlayerListener listener) {
			check();
		}

		public void removePlayerListener(PlayerListener listener) {
			check();
		}

		public Control[] getControls() {
			check();
			return new Control[] { this };
		}

		public Control getControl(String name) {
			check();
			return name.endsWith("VolumeControl") ? this : null;
		}

		public void setMute(boolean mute) {
			muted = mute;
		}

		public boolean isMuted() {
			return muted;
		}

		public int setLevel(int value) {
			level = Math.max(0, Math.min(100, value));
			return level;
		}

		public int getLevel() {
			return level;
		}
	}
}
