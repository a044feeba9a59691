/*
 * Tests the multipart POST body that FileUploader sends, and checks that upload returns the
 * server's reply. The local server from server() stores the raw request body and Content-Type in
 * fields. upload returns only after that reply, so the test can read those fields straight
 * afterwards. Each test compares bytes against a body built from the boundary found in the header.
 */
package com.belmenex.easylove.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belmenex.easylove.AppTest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

/** The multipart body FileUploader posts, and how its reply is handed back. */
public class FileUploaderTest extends AppTest {

	/**
	 * Overwritten by each request the server receives, and read after upload returns.
	 */
	private byte[] body;
	private String contentType;

	@Test
	public void bodyHoldsEachFieldThenTheNameThenThePictureAndEndsWithTheClosingBoundary() throws Exception {
		HttpServer http = server(200, "{\"ok\":1}");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The test expects the uploader to send exactly these bytes, so it must encode the bitmap
		// the same way: JPEG at quality 100.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		// A LinkedHashMap fixes the order of the fields, which the head below depends on.
		Map<String, String> params = new LinkedHashMap<>();
		params.put("module", "picture");
		params.put("user_id", "7");
		FileUploader uploader = new FileUploader(url(http), params, "a.jpg");
		uploader.setBitmap(bitmap);
		HttpResponse response = uploader.upload();
		assertEquals(200, response.getStatusLine().getStatusCode());
		assertEquals("{\"ok\":1}", EntityUtils.toString(response.getEntity()));
		http.stop(0);

		assertTrue(contentType.startsWith("multipart/form-data; boundary="));
		// 9 is the length of "boundary=". Each delimiter in the body is that boundary with "--"
		// before it.
		String b = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		// Expected order: each field, then an uploadfile text part holding the file name, then the
		// file part's header followed by a blank line.
		String head = b + "\r\nContent-Disposition: form-data; name=\"module\"\r\n\r\npicture\r\n"
				+ b + "\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n7\r\n"
				+ b + "\r\nContent-Disposition: form-data; name=\"uploadfile\"\r\n\r\na.jpg\r\n"
				+ b + "\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"a.jpg\"\r\n\r\n";
		// After the picture come CRLF and the closing delimiter, which ends in "--" with no
		// trailing CRLF.
		String tail = "\r\n" + b + "--";
		// ISO-8859-1 maps each byte to one char. Because the head is ASCII, head.length() is also
		// its byte count and serves as the offset into the body.
		assertEquals(head, new String(body, 0, head.length(), StandardCharsets.ISO_8859_1));
		// Everything between the head and the tail must be the JPEG bytes, unchanged.
		assertArrayEquals(jpeg.toByteArray(), Arrays.copyOfRange(body, head.length(), body.length - tail.length()));
		assertEquals(tail, new String(body, body.length - tail.length(), tail.length(), StandardCharsets.ISO_8859_1));
	}

	@Test
	public void anErrorStatusStillGivesItsBodyAndNoPictureSendsAnEmptyFilePart() throws Exception {
		HttpServer http = server(500, "broken");
		// Null params are accepted and no bitmap is set. A status of 500 still returns a response
		// instead of throwing.
		HttpResponse response = new FileUploader(url(http), null, "b.jpg").upload();
		assertEquals(500, response.getStatusLine().getStatusCode());
		assertEquals("broken", EntityUtils.toString(response.getEntity()));
		http.stop(0);
		// Without a picture the file part is empty: its blank line is followed immediately by CRLF
		// and the closing delimiter.
		assertTrue(new String(body, StandardCharsets.ISO_8859_1).endsWith("filename=\"b.jpg\"\r\n\r\n\r\n"
				+ "--" + contentType.substring(contentType.indexOf("boundary=") + 9) + "--"));
	}

	@Test
	public void namesAndValuesOutsideAsciiGoOutInUtf8() throws Exception {
		HttpServer http = server(200, "{}");
		new FileUploader(url(http), Collections.singletonMap("名字", "照片"), "照片.jpg").upload();
		http.stop(0);
		// The body can be decoded as UTF-8 as a whole because no picture bytes are in it.
		String text = new String(body, StandardCharsets.UTF_8);
		assertTrue(text.contains("name=\"名字\"\r\n\r\n照片\r\n"));
		assertTrue(text.contains("name=\"uploadfile\"\r\n\r\n照片.jpg\r\n"));
		assertTrue(text.contains("filename=\"照片.jpg\""));
	}

	/** A server on 127.0.0.1 that keeps what it is sent and answers with the given status and text. */
	private HttpServer server(int status, String reply) throws Exception {
		// Port 0 takes any free port, and url() reads it back.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			body = exchange.getRequestBody().readAllBytes();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			// The length is given in bytes rather than characters, so multibyte UTF-8 replies are
			// sent in full.
			exchange.sendResponseHeaders(status, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		http.start();
		return http;
	}

	private static String url(HttpServer http) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}
}
