/*
 * Tests AppUtils.getDefaultConfig().transferFile, which fetches a URL into a named file in the zzr
 * folder of external storage, starting from a given byte offset and reporting to a
 * TransferListener. Each test passes it a Transfer, waits in await until a file or an error has
 * arrived, then checks what was recorded. Two tests use the APK that the shared server from
 * AppTest serves. The others start a throwaway com.sun HttpServer on a free loopback port, so they
 * can control the reply.
 */
package com.belmenex.easylove.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.util.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DownloadTaskTest extends AppTest {

	/** What a download reported: each progress (total, done) and its end. */
	static class Transfer implements TransferListener {
		/**
		 * The test thread reads these fields while the listener may be called from the download's
		 * side, so they use a concurrent list and volatile fields.
		 */
		final List<long[]> progress = new CopyOnWriteArrayList<>();
		volatile File file;
		volatile Throwable error;

		@Override
		public void onProgress(long totalSize, long progressSize, File file) {
			// A call that carries a file marks the finished download. Only calls with a null file
			// count as progress, so the list never includes the closing call.
			if (file != null) this.file = file;
			else progress.add(new long[] { totalSize, progressSize });
		}

		@Override
		public void onError(Throwable ex) {
			error = ex;
		}

		Transfer await() throws InterruptedException {
			// Hands AppTest's waitUntil the end condition: either a file or an error ends the
			// wait, so a failed download does not hang the test.
			waitUntil("the download's end", () -> file != null || error != null);
			return this;
		}
	}

	/** Where downloads go, on this test's device. */
	static File dir() {
		// Every test looks here for its target file and its temp_ part.
		return new File(Environment.getExternalStorageDirectory(), "zzr");
	}

	@Test
	public void aResumedDownloadAppendsTheRestToThePartAlreadyThere() throws Exception {
		String url = server.getBaseUrl() + "/apk/easylove_1.apk";
		// The full APK is fetched directly first, to compare against the resumed result byte for
		// byte.
		byte[] apk;
		try (InputStream in = new URL(url).openStream()) {
			apk = in.readAllBytes();
		}
		dir().mkdirs();
		File temp = new File(dir(), "temp_part.apk");
		// The first 100000 bytes are saved as temp_ plus the target name, and the same 100000 is
		// passed as the offset, so only the rest needs fetching.
		Files.write(temp.toPath(), Arrays.copyOf(apk, 100000));

		Transfer transfer = new Transfer();
		AppUtils.getDefaultConfig().transferFile(url, "part.apk", 100000, transfer);
		transfer.await();
		assertNull(transfer.error);
		assertEquals(new File(dir(), "part.apk"), transfer.file);
		assertArrayEquals(apk, Files.readAllBytes(transfer.file.toPath()));
		// Once the download completes, the part is gone and only part.apk remains.
		assertFalse(temp.exists());
		// from the offset, of the whole length; a rest under 128 KB is not reported
		assertArrayEquals(new long[] { apk.length, 100000 }, transfer.progress.get(0));
		assertEquals(1, transfer.progress.size());
	}

	@Test
	public void aLongDownloadReportsEach128KBRead() throws Exception {
		// 300 KB of zero bytes, which crosses the 128 KB reporting step twice.
		byte[] file = new byte[300 * 1024];
		// Port 0 takes any free port, and the port is read back into the URL.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			// The declared length gives the download its total size for each report.
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file);
			exchange.close();
		});
		http.start();
		Transfer transfer = new Transfer();
		AppUtils.getDefaultConfig().transferFile("http://127.0.0.1:" + http.getAddress().getPort() + "/big.apk", "big.apk", 0, transfer);
		transfer.await();
		http.stop(0);
		assertEquals(file.length, new File(dir(), "big.apk").length());
		// Reports come at 0, about 128 KB and about 256 KB. The next step, 384 KB, lies beyond 300
		// KB, so there is no fourth report.
		assertEquals(3, transfer.progress.size());
		assertArrayEquals(new long[] { file.length, 0 }, transfer.progress.get(0));
		// A slack of 1024 bytes allows a read that overshoots the step.
		assertEquals(128 * 1024, transfer.progress.get(1)[1], 1024);
		assertEquals(256 * 1024, transfer.progress.get(2)[1], 1024);
	}

	@Test
	public void aServerThatIgnoresTheRangeIsAskedByGetAndItsWholeFileReplacesThePart() throws Exception {
		byte[] file = "the whole file".getBytes();
		List<String> methods = new CopyOnWriteArrayList<>();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			methods.add(exchange.getRequestMethod());
			// The server answers 200 with the whole body every time and never honours a range.
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file);
			exchange.close();
		});
		http.start();
		dir().mkdirs();
		// A 4-byte part, "the ", matching the offset of 4 below.
		Files.write(new File(dir(), "temp_whole.apk").toPath(), Arrays.copyOf(file, 4));
		Transfer transfer = new Transfer();
		AppUtils.getDefaultConfig().transferFile("http://127.0.0.1:" + http.getAddress().getPort() + "/whole.apk", "whole.apk", 4, transfer);
		transfer.await();
		http.stop(0);
		// Exactly one request is made, a GET: no HEAD and no second attempt.
		assertEquals(Arrays.asList("GET"), methods);
		// The result is the whole reply alone. If it had been appended to the part, it would read
		// "the the whole file".
		assertArrayEquals(file, Files.readAllBytes(transfer.file.toPath()));
	}

	@Test
	public void aDownloadThatFailsReportsTheErrorAndMakesNoFile() throws Exception {
		// an offset past the end of the APK: the server refuses the range
		Transfer past = new Transfer();
		AppUtils.getDefaultConfig().transferFile(server.getBaseUrl() + "/apk/easylove_1.apk", "past.apk", 400 * 1024, past);
		past.await();
		assertNotNull(past.error);
		// A refused range leaves no target file behind.
		assertFalse(new File(dir(), "past.apk").exists());

		// no server
		ServerSocket closed = new ServerSocket(0);
		// Opening and closing a socket yields a port where nothing listens, so the connection
		// fails.
		closed.close();
		Transfer down = new Transfer();
		AppUtils.getDefaultConfig().transferFile("http://127.0.0.1:" + closed.getLocalPort() + "/apk/x.apk", "down.apk", 0, down);
		down.await();
		assertNotNull(down.error);
		// The failure comes before any progress report.
		assertTrue(down.progress.isEmpty());
		assertFalse(new File(dir(), "down.apk").exists());
	}
}
