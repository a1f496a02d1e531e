/*
 * Runs LoadingActivity against a local update server whose packs are zips written per test, and
 * checks what reaches the app's files folder: the unpacked pack under update, version.txt holding
 * the installed version, and no temporary zip or folder left over. Network state is set through
 * the shadow ConnectivityManager, and every path ends with LoadingActivity starting MainActivity.
 */
package com.norneren.cityblockade.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.cityblockade.uc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.UpdateServer;

/** LoadingActivity against the stand-in update server (README: running the game against it). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so packs never carry
	 * over.
	 */
	@Rule
	public TemporaryFolder packs = new TemporaryFolder();
	private UpdateServer server;
	private File files;

	@Before
	public void setUp() {
		GameRun.reset();
		files = RuntimeEnvironment.getApplication().getFilesDir();
		server = new UpdateServer(packs.getRoot());
	}

	@After
	public void stopServer() {
		// Runs after each test, failed ones too, so the next test's server can start.
		server.stop();
	}

	@Test
	public void downloadsOfferedPackOnWifiAndStartsTheGame() throws Exception {
		pack("1.0.1", 3000);
		server.start();
		LoadingActivity loading = open(true);
		assertGameStarted(loading);
		assertUpdated("1.0.1", 3000);
		assertEquals(100, ((ProgressBar) loading.findViewById(R.id.bar)).getProgress());
	}

	@Test
	public void offWifiAsksWithPackSizeAndDownloadsOnlyWhenChosen() throws Exception {
		// 3 << 19 is 1,572,864 bytes, 1.5 MiB; random bytes barely compress, so the pack stays
		// near that and the dialog shows 1.50M.
		pack("1.0.1", 3 << 19);
		server.start();
		// Answering with the positive button starts the game without downloading; the negative one
		// downloads and installs the pack.
		assertGameStarted(answerDialog(DialogInterface.BUTTON_POSITIVE));
		assertFalse(new File(files, "version.txt").exists() || new File(files, "update").exists());
		assertGameStarted(answerDialog(DialogInterface.BUTTON_NEGATIVE));
		assertUpdated("1.0.1", 3 << 19);
	}

	@Test
	public void packFailingItsMd5IsDownloadedAgain() throws Exception {
		pack("1.0.1", 3000);
		// The server cuts the first pack it serves, so its MD5 fails once; the counter falling to
		// 0 shows a second download was made.
		server.cutPacks = 1;
		server.start();
		assertGameStarted(open(true));
		assertEquals(0, server.cutPacks);
		assertUpdated("1.0.1", 3000);
	}

	@Test
	public void packThatKeepsFailingItsMd5IsTriedThreeTimesThenTheGameStarts() throws Exception {
		pack("1.0.1", 3000);
		// With four cut packs queued, one left over proves three tries, after which nothing is
		// installed and the temporary zip is gone.
		server.cutPacks = 4;
		server.start();
		assertGameStarted(open(true));
		assertEquals(1, server.cutPacks);
		assertFalse(new File(files, "version.txt").exists() || new File(files, "tmp.zip").exists());
	}

	@Test
	public void newerVersionFileIsAskedForAndOneNotNewerIsCleared() throws Exception {
		File old = new File(files, "update/old.so");
		installed("1.0.0", old);
		// No server is started for this part; installed 1.0.0 is not taken as newer, so its files
		// and version.txt are removed.
		assertGameStarted(open(true));
		assertFalse(old.exists() || new File(files, "version.txt").exists());

		pack("1.0.1", 3000);
		server.start();
		// Installed 1.0.2 is newer than the offered 1.0.1, so the old file and its version stay.
		installed("1.0.2", old);
		assertGameStarted(open(true));
		assertTrue(old.exists());
		assertEquals("1.0.2", installedVersion());
	}

	private LoadingActivity open(boolean wifi) {
		// The last argument is the connected flag, so false leaves Wi-Fi known but not connected.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
						ConnectivityManager.TYPE_WIFI, 0, true, wifi));
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	private LoadingActivity answerDialog(int button) throws Exception {
		// Kept so that a dialog left by an earlier open is not mistaken for the one this open
		// shows.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		LoadingActivity loading = open(false);
		assertTrue(GameRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本（共1.50M），是否需要更新？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		return loading;
	}

	private static void assertGameStarted(LoadingActivity loading) throws Exception {
		assertEquals(MainActivity.class.getName(), GameRun.nextStarted(loading).getComponent().getClassName());
	}

	/** A pack with the engine library of this many random bytes and a data file in a folder. */
	private void pack(String version, int libraryBytes) throws Exception {
		File zip = new File(packs.newFolder("uc"), version + ".zip");
		byte[] library = new byte[libraryBytes];
		// A fixed seed gives the same bytes on every run.
		new Random(1).nextBytes(library);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("libcocos2dcpp.so"));
			out.write(library);
			out.putNextEntry(new ZipEntry("data/level.txt"));
			// The data file names its version so assertUpdated can tell which pack was unpacked.
			out.write(("level " + version).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void installed(String version, File updateFile) throws Exception {
		updateFile.getParentFile().mkdirs();
		updateFile.createNewFile();
		// version.txt holds JSON with a version field, the form installedVersion reads back.
		Files.write(new File(files, "version.txt").toPath(),
				("{\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8));
	}

	private String installedVersion() throws Exception {
		return new JSONObject(read("version.txt")).getString("version");
	}

	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(files, path).toPath()), StandardCharsets.UTF_8);
	}

	private void assertUpdated(String version, int libraryBytes) throws Exception {
		assertEquals(libraryBytes, new File(files, "update/libcocos2dcpp.so").length());
		assertEquals("level " + version, read("update/data/level.txt"));
		assertEquals(version, installedVersion());
		// The download zip and the unpack folder must be removed once the pack is installed.
		assertFalse(new File(files, "tmp.zip").exists() || new File(files, "tmp").exists());
	}
}
