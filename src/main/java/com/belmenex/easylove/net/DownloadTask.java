/*
 * Downloads a URL from offset onward on whatever thread runs it, streams the reply into a
 * temporary file and reports through the TransferListener. The listener gets the expected total
 * before any bytes are written, then a call about every 128 KiB, then a last call with -1 and the
 * finished file. Any exception goes to onError instead.
 */
package com.belmenex.easylove.net;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

/**
 * Resumable download. Bytes from offset onward are appended to /zzr/temp_<fileName> on external
 * storage (a server that ignores the range sends the whole file, which replaces them), and the
 * file is renamed to /zzr/<fileName> when finished.
 */
class DownloadTask implements Runnable {
	final JsonHttpService service;

	private final String url;
	private final long offset;
	private final TransferListener listener;
	private final String fileName;

	DownloadTask(JsonHttpService service, String url, long offset, TransferListener listener, String fileName) {
		this.service = service;

		this.url = url;
		this.offset = offset;
		this.listener = listener;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		HttpURLConnection conn = null;
		try {
			long size = 0;
			URL downloadUrl = new URL(url);
			conn = (HttpURLConnection) downloadUrl.openConnection();
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			// The header must be set before getContentLength below, because that call opens the
			// connection; with offset 0 the range asks for the whole file.
			conn.setRequestProperty("Range", "bytes=" + offset + "-"); // 设置获取实体数据的范围

			// This is the length of this reply only, or -1 when the server sends none; for a 206
			// with offset 1000 and 4000 bytes remaining, the total reported to the listener is
			// 5000.
			long fileTotalLength = conn.getContentLength();
			InputStream inputStream = conn.getInputStream();
			// The whole transfer sits inside this check, so without a listener the body is never
			// read and the connection is just closed in finally.
			if (inputStream != null && listener != null) {
				listener.onProgress(offset + fileTotalLength, offset, null);

				File sdCardPath = Environment.getExternalStorageDirectory();
				File dir = new File(sdCardPath, "/zzr");
				if (!dir.exists() && !dir.isDirectory()) {
					dir.mkdir();
				}

				File tempFile = new File(sdCardPath, "/zzr" + "/temp_" + fileName);
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}

				bis = new BufferedInputStream(inputStream);
				// A partial reply (206) is appended after the bytes of an earlier run; a server that
				// ignores the range sends the whole file, which replaces them.
				bos = new BufferedOutputStream(new FileOutputStream(tempFile, conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL));

				byte data[] = new byte[1024];
				int len = 0;
				long lastDownloadSize = 0;
				// Each chunk is flushed, so the temp file holds every byte read so far if the loop
				// stops on an exception.
				while ((len = bis.read(data)) != -1) {
					bos.write(data, 0, len);
					bos.flush();
					size += len;
					lastDownloadSize += len;
					// Progress fires once at least 131072 bytes have arrived since the last
					// report, for example after 128 full 1024-byte reads; the counter then
					// restarts at zero.
					if (lastDownloadSize >= 128 * 1024) {
						if (listener != null) {
							listener.onProgress(offset + fileTotalLength, offset + size, null);
						}
						lastDownloadSize = 0;
					}
				}

				// Both streams are closed before the rename so that all buffered bytes reach the
				// temp file first.
				bis.close();
				bos.close();
				// 重命名文件
				tempFile.renameTo(new File(sdCardPath, "/zzr" + "/" + fileName));
				if (listener != null) {
					// The -1 in the downloaded slot marks completion, and the file passed is the
					// renamed target path.
					listener.onProgress(offset + fileTotalLength, -1, new File(sdCardPath, "/zzr" + "/" + fileName));
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
