/*
 * Receives a file transfer's total and transferred sizes with the file, or the error that stopped
 * it.
 */
package com.belmenex.easylove.net;

import java.io.File;

public interface TransferListener
{
    void onProgress(long totalSize, long progressSize, File file);

    void onError(Throwable ex);
}
