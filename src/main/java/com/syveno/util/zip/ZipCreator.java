/*
 * Streams named entries into a zip archive on a caller's output stream, copying each input in
 * 4096-byte chunks and reporting cumulative progress. Entries can be added until close, after
 * which addEntry throws.
 */
package com.syveno.util.zip;

import com.syveno.util.task.IProgressionListener;
import com.syveno.util.task.InterruptableThread;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCreator {

  private static final int DATABYTES = 4096;

  private ZipOutputStream mZOS;
  private boolean mClosed;

  private long mWrittenBytes = 0;
  private IProgressionListener mProgression = null;
  /**
   * Stays zero with the first constructor, which turns progress reporting off.
   */
  private long totalFileSize;

  public ZipCreator(OutputStream os, int compression, IProgressionListener progression) {
    mZOS = new ZipOutputStream(new BufferedOutputStream(os));
    mZOS.setLevel(compression);
    mProgression = progression;
    mClosed = false;
  }
  
  public ZipCreator(OutputStream os, int compression, IProgressionListener progression, long totalFileSize) {
    mZOS = new ZipOutputStream(new BufferedOutputStream(os));
    mZOS.setLevel(compression);
    mProgression = progression;
    mClosed = false;
    this.totalFileSize = totalFileSize;
  }

  public void addEntry(String entryName, InputStream entry) throws IOException, InterruptedException {
    if (mClosed) {
      throw new IOException("Zip file is closed. No entry can be added.");
    }

    // Starting a new entry closes the previous one, so no explicit closeEntry is needed.
    mZOS.putNextEntry(new ZipEntry(entryName));
    byte[] data = new byte[DATABYTES];
    InputStream is = new BufferedInputStream(entry);
    int bytesToWrite;
    try {
      while((bytesToWrite = is.read(data, 0, DATABYTES)) != -1) {
        // Checked before each chunk is written, so a cancel stops between chunks.
        InterruptableThread.ifInterruptedStop();
        mZOS.write(data, 0, bytesToWrite);
        // Counts uncompressed bytes over all entries; 2048 of 8192 reports 25.
        mWrittenBytes += bytesToWrite;
        // Progression is reported as a percentage of the expected total size
        if (mProgression != null && totalFileSize > 0)
          mProgression.setProgression(mWrittenBytes * 100 / totalFileSize);
      }
    }
    finally {
      // Closing the buffered wrapper also closes the caller's stream.
      is.close();
    }
  }

  public void close() throws IOException {
    // mClosed is set only if closing the archive succeeds.
    mZOS.close();
    mClosed = true;
  }
}
