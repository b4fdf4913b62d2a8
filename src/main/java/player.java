/*
 * Wraps one MMAPI Player at a time, reading media either from a file URL through a FileConnection
 * or from an application resource. setPlayer must run before the other methods. Each method
 * catches every exception and reports failure as false, or as 0 for the getters.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class player {
	Player mediaPlayer = null;
	VolumeControl vc = null;
	FileConnection fc = null;
	InputStream is = null;

	public boolean setPlayer(String pathOrURL, String type, boolean accessFile) {
		boolean ok = true;
		try {
			// Closes the previous connection, player and stream before opening the next, so only
			// one track holds resources.
			if (fc != null) {
				fc.close();
			}
			vc = null;
			if (mediaPlayer != null) {
				mediaPlayer.close();
			}
			if (is != null) {
				is.close();
			}
			if (accessFile) {
				fc = (FileConnection) Connector.open(pathOrURL,
						Connector.READ);
				is = fc.openInputStream();
			} else {
				is = this.getClass().getResourceAsStream(pathOrURL);
			}
			mediaPlayer = Manager.createPlayer(is, type);
			// The player is realized before asking for VolumeControl, and prefetched so that start
			// in play can begin quickly.
			mediaPlayer.realize();
			vc = (VolumeControl) mediaPlayer.getControl("VolumeControl");
			mediaPlayer.prefetch();
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}

	public boolean play() {
		boolean ok = true;
		try {
			mediaPlayer.start();
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}

	public boolean setVolume(int value) {
		boolean ok = true;
		try {
			vc.setLevel(value);
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}

	public int getVolume() {
		int value = 0;
		try {
			value = vc.getLevel();
		} catch (Exception e) {
		}
		return value;
	}

	public boolean setTime(int time) {
		boolean ok = true;
		try {
			// Times are in whole seconds here, while MMAPI media time is in microseconds, so 5
			// becomes 5,000,000.
			mediaPlayer.setMediaTime(time * 1000000L);
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}

	public int getTime() {
		long time = 0;
		try {
			time = mediaPlayer.getMediaTime();
		} catch (Exception e) {
		}
		return (int) (time / 1000000);
	}

	public boolean stop() {
		boolean ok = true;
		try {
			mediaPlayer.stop();
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}

	public boolean close() {
		boolean ok = true;
		try {
			if (mediaPlayer != null) {
				mediaPlayer.close();
				is.close();
				if (fc != null) {
					fc.close();
				}
			}
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}

	public int getAllTime() {
		long time = 0;
		try {
			time = mediaPlayer.getDuration();
		} catch (Exception e) {
		}
		// An unknown duration of -1 divides to 0.
		return (int) (time / 1000000);
	}

	public boolean repeat(int times) {
		boolean ok = true;
		try {
			mediaPlayer.setLoopCount(times);
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}
}
