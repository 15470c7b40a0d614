/*
 * Downloads one URL into a single local file and reports progress, pause, cancel, failure and
 * finish to the task listener. startDownload clears the flags and calls start, which requests the
 * content length and type and then picks a path. On Android 10 and above, downInPublicDir streams
 * the body into a MediaStore Downloads entry. On older versions, downloadFile streams into a .tmp
 * file when the length is not positive or equals 2; otherwise handlerData opens the .tmp for
 * random access and downloadAll queues chunks for WriteFileThread. Each path records bytes in
 * mProgress, and notifyDownloadProgress sums them to choose between a progress report and the
 * finish. The volatile pause and cancel flags are polled inside the read loops, and mRetryCount
 * caps each phase at one retry.
 */
package com.jeffmony.downloader.task;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.HttpUtils;
import com.jeffmony.downloader.utils.MimeType;
import com.jeffmony.downloader.utils.OkHttpUtil;
import com.jeffmony.downloader.utils.VideoDownloadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.Call;

/**
 * The listener, the task item, mHeaders, mSaveName, mSaveDir, mSpeed, mPercent and the last-report
 * fields are used here but declared in VideoDownloadTask.
 */
public class InsDownloadTask extends VideoDownloadTask {

    private static final String TAG = "InsDownloadTask";

    /**
     * Sets the length of mProgress and mCacheFiles; the shown paths write only mProgress[0].
     */
    private final int THREAD_COUNT = 5;
    /**
     * These flags are written by the caller's thread and read by the network callback threads, so
     * volatile makes a pause or cancel visible to a running read loop.
     */
    private volatile boolean pause;
    private volatile boolean cancel;
    /**
     * Lets start return early when a download is already running; resetStutus clears it on every
     * stop.
     */
    private volatile boolean isDownloading = false;

    /**
     * Byte counts per slot, summed by notifyDownloadProgress; cancel replaces the array, so the
     * sum starts again from zero.
     */
    private long[] mProgress;
    /**
     * Deleted only by cancle, and only when no download is running; cleanFile skips null entries.
     */
    private File[] mCacheFiles;
    private OkHttpUtil mHttpUtil;
    /**
     * Grows by one each time downloadAll reads a whole body without an error.
     */
    private AtomicInteger childFinshCount = new AtomicInteger(0);
    /**
     * Shared by every phase. It is reset in startDownload and on a 200 in start, so with
     * MAX_RETRY_COUNT at 1 each phase makes one retry before it reports an error.
     */
    private int mRetryCount;
    private int MAX_RETRY_COUNT = 1;

    private File mTmpFile;
    /**
     * Content length from start. It presizes the .tmp file and is the 100% mark on the MediaStore
     * path.
     */
    private long mFileLength;

    /**
     * Opened by handlerData, written only by the writer thread, and closed by closeAccessFile.
     */
    public RandomAccessFile tmpAccessFile;

    /**
     * 2 MiB, or 2,097,152 bytes. downloadAll queues the buffer once it holds at least 1,048,576
     * bytes, so the last 8 KiB copy always fits: at most 1,040,384 + 8,192 bytes.
     */
    public final int BUFFER_SIZE = 2 * 1024 * 1024;

    /**
     * Hands chunks from the network callback thread to the writer thread; ConcurrentLinkedQueue
     * needs no lock and never blocks.
     */
    public Queue<LocatedBuffer> mFileBuffersQueue;
    public WriteFileThread mWriteFileThread;

    /**
     * One chunk for the writer: only the first length bytes of buffer are written, at
     * startPosition in the .tmp file. downloadAll replaces the 4 MiB array made by the constructor
     * with its own accumulation buffer.
     */
    public class LocatedBuffer {
        public byte[] buffer;
        public int length;
        public long startPosition = 0;
        public LocatedBuffer() {
            buffer = new byte[4096 * 1024];
        }
    }

    /**
     * Restores the cached and total sizes from the task item and makes the per-slot arrays and the
     * first writer thread.
     */
    public InsDownloadTask(VideoTaskItem taskItem, Map<String, String> headers) {
        super(taskItem, headers);
        // A null header map is replaced with an empty one, so the header map passed to
        // HttpUtils.getConnection is never null.
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        mCurrentCachedSize = taskItem.getDownloadSize();
        mTotalLength = taskItem.getTotalSize();
        mRetryCount = 0;
        mProgress = new long[THREAD_COUNT];
        mCacheFiles = new File[THREAD_COUNT];
        mHttpUtil = OkHttpUtil.getInstance();

        mFileBuffersQueue = new ConcurrentLinkedQueue<>();
        // Every path needs a writer object because notifyDownloadError and notifyDownloadProgress
        // set its isStop and join it. On the MediaStore path it is never started, and join on a
        // thread that was never started returns at once.
        mWriteFileThread = new WriteFileThread();
    }

    /**
     * Takes queued buffers and writes each at its own offset, so the write position never depends
     * on queue order. The loop spins without blocking until isStop is set and the queue is empty,
     * and then closes tmpAccessFile. A failed write is kept in error for the finish step.
     */
    public class WriteFileThread extends Thread {
        /**
         * Thread.start may be called only once, so downloadAll checks this before starting the
         * thread.
         */
        public boolean isStart = false;
        /**
         * Set from other threads, so it is volatile for the spin loop to see it.
         */
        public volatile boolean isStop = false;
        /**
         * Read by notifyDownloadProgress after the join, which turns the finish into an error.
         */
        public IOException error;
        @Override
        public void run() {
            while (true) {
                // With a single consumer the peek should not be followed by an empty poll, but the
                // null check keeps the loop going if it is.
                if (mFileBuffersQueue.peek() != null) {
                    LocatedBuffer localBuffer = mFileBuffersQueue.poll();
                    if (localBuffer == null) {
                        continue;
                    }
                    try {
                        // Each chunk carries its own offset, for example 0 for the first
                        // 1,048,576-byte chunk and 1,048,576 for the next one.
                        tmpAccessFile.seek(localBuffer.startPosition);
                        tmpAccessFile.write(localBuffer.buffer,0, localBuffer.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                        error = e;
                    }
                }
                // Stopping only once the queue is empty means buffers offered before isStop was
                // set are still written. The file is closed on this thread, after its last write.
                if (isStop && mFileBuffersQueue.isEmpty()) {
                    closeAccessFile();
                    return;
                }
            }
        }
    }

    /**
     * Set in start from the response length. It is the denominator for percentages and the finish
     * threshold in notifyDownloadProgress.
     */
    private long mTotalLength;

    /**
     * Android 10 及以上：通过 MediaStore 把文件下载到公共 Download 目录
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void downInPublicDir(String downPathUrl) {
        // One GET whose body is copied into a new MediaStore Downloads row. On failure, a non-200
        // response or an exception, the method calls itself once more and then reports the error.
        try {
            mHttpUtil.downloadFile(downPathUrl, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // The retry sends a whole new request; the same-name row is deleted again
                    // before the new insert.
                    if (mRetryCount < MAX_RETRY_COUNT) {
                        mRetryCount ++;
                        try {
                            downInPublicDir(downPathUrl);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        notifyDownloadError(e);
                        isDownloading = false;
                    }
                }

                @Override
                public void onResponse(
                        @NonNull Call call, @NonNull Response response) throws IOException {
                    // Only 200 is accepted; any other code, 206 included, goes to the retry branch
                    // below.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        InputStream is = null;
                        BufferedInputStream in = null;
                        OutputStream os = null;
                        BufferedOutputStream out = null;
                        try {
                            is = response.body().byteStream();
                            String filename, mimetype;
                            // An empty suffix falls back to ".mp4"; notifyDownloadError and
                            // notifyDownloadFinish use the same rule.
                            if (TextUtils.isEmpty(mTaskItem.suffix)) {
                                filename = mSaveName + ".mp4";
                            } else {
                                filename =  mSaveName + mTaskItem.suffix;
                            }
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, filename);
                            mimetype = mTaskItem.getMimeType();
                            // Without a MIME type, the suffix minus its dot is used, so ".mp4"
                            // becomes "mp4".
                            if (TextUtils.isEmpty(mimetype) && !TextUtils.isEmpty(mTaskItem.suffix)) {
                                mimetype = mTaskItem.suffix.replace(".", "");
                            }
                            contentValues.put(MediaStore.Downloads.MIME_TYPE, mimetype);
                            contentValues.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis());
                            // Places the entry in a fixed subfolder of the public Downloads
                            // directory.
                            contentValues.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/InSave Collection");
                            Uri downloadUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

                            //先删掉同名文件
                            String selection = MediaStore.Downloads.DISPLAY_NAME + "=?";
                            String[] selectionArgs = new String[]{filename};
                            String[] projection = {MediaStore.MediaColumns._ID};
                            Cursor cursor = null;
                            try {
                                Context context = VideoDownloadManager.getInstance().mConfig.context;
                                cursor = context.getContentResolver()
                                        .query(downloadUri,
                                                projection, selection, selectionArgs, null);
                                // Only the first matching row is deleted. Query and delete errors
                                // are printed and ignored, so the insert is still tried.
                                if (cursor != null && cursor.moveToFirst()) {
                                    final long id = cursor.getLong(0);
                                    context.getContentResolver()
                                            .delete(ContentUris.withAppendedId(downloadUri, id),
                                                    null, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                            // The resolver returns null when the row cannot be created, which
                            // starts the fallback below.
                            Uri mediaStoreUri = VideoDownloadManager.getInstance().mConfig.context
                                    .getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

                            // If a row of this name is found, it is deleted and the insert is
                            // tried once more; if none is found, the row gets a new name.
                            if (mediaStoreUri == null) {
                                String selection2 = MediaStore.Downloads.DISPLAY_NAME + "=?";
                                String[] selectionArgs2 = new String[]{filename};
                                String[] projection2 = {MediaStore.MediaColumns._ID};
                                Cursor cursor2 = null;
                                try {
                                    Context context = VideoDownloadManager.getInstance().mConfig.context;
                                    cursor2 = context.getContentResolver()
                                            .query(downloadUri,
                                                    projection2, selection2, selectionArgs2, null);
                                    if (cursor2 != null && cursor2.moveToFirst()) {
                                        final long id2 = cursor2.getLong(0);
                                        context.getContentResolver()
                                                .delete(ContentUris.withAppendedId(downloadUri, id2),
                                                        null, null);
                                        mediaStoreUri = VideoDownloadManager.getInstance().mConfig.context
                                                .getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                                    } else {
                                        // An MD5 of the URL plus the current time in milliseconds,
                                        // so each call yields a new name; it is also stored as the
                                        // task item's file hash.
                                        mSaveName = VideoDownloadUtils.computeMD5(mTaskItem.getUrl() + System.currentTimeMillis());
                                        mTaskItem.setFileHash(mSaveName);
                                        String newFilename = null;
                                        if (TextUtils.isEmpty(mTaskItem.suffix)) {
                                            newFilename = mSaveName + ".mp4";
                                        } else {
                                            newFilename =  mSaveName + mTaskItem.suffix;
                                        }
                                        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, newFilename);

                                        mediaStoreUri = VideoDownloadManager.getInstance().mConfig.context
                                                .getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (cursor2 != null) {
                                        cursor2.close();
                                    }
                                }
                            }

                            // A null Uri at this point is an error without a retry, in the else
                            // branch.
                            if (mediaStoreUri != null) {
                                in = new BufferedInputStream(is);
                                os = VideoDownloadManager.getInstance().mConfig.context
                                        .getContentResolver().openOutputStream(mediaStoreUri);
                                out = new BufferedOutputStream(os);

                                // The body is copied 1 KiB at a time, and the flags are checked
                                // before every write.
                                byte[] buffer = new byte[1024];
                                int length;
                                int writeLen = 0;
                                while ((length = in.read(buffer)) != -1) {
                                    // Cancel clears the flags and zeroes the progress. Pause
                                    // clears them and then calls pauseDownload, which sets pause
                                    // again and reports the pause; the finally block closes the
                                    // streams.
                                    if (cancel){
                                        resetStutus();
                                        mProgress = new long[THREAD_COUNT];
                                        return;
                                    } else if (pause) {
                                        resetStutus();
                                        pauseDownload();
                                        return;
                                    }
                                    out.write(buffer, 0, length);
                                    writeLen = writeLen + length;
                                    // Per-chunk progress is reported only when the length is
                                    // known, and below it, so the finish comes after the flush.
                                    // mProgress[0] holds the bytes written so far.
                                    if (mFileLength > 0 && writeLen < mFileLength) {
                                        mProgress[0] = writeLen;
                                        notifyDownloadProgress();
                                    }
                                }
                                os.flush();
                                out.flush();
                                // Setting mProgress[0] to mFileLength makes the sum equal the
                                // total, so notifyDownloadProgress takes its 100% branch, which
                                // reports the finish.
                                mProgress[0] = mFileLength;
                                notifyDownloadProgress();
                            } else {
                                notifyDownloadError(new Exception("uri is null"));
                            }
                        } catch (Exception e) {
                            // Any exception from the copy, the resolver or the flush is retried
                            // once, then reported.
                            e.printStackTrace();
                            if (mRetryCount < MAX_RETRY_COUNT) {
                                mRetryCount ++;
                                try {
                                    downInPublicDir(downPathUrl);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                notifyDownloadError(e);
                                isDownloading = false;
                            }
                        } finally {
                            // Each stream is closed; close skips the ones that are null.
                            close(is);
                            close(in);
                            close(os);
                            close(out);
                        }
                    } else {
                        // A non-200 status gets the same single retry; after that it is reported
                        // with a fixed message.
                        if (mRetryCount < MAX_RETRY_COUNT) {
                            mRetryCount ++;
                            try {
                                downInPublicDir(downPathUrl);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            notifyDownloadError(new Exception("unknow"));
                            isDownloading = false;
                        }
                    }
                }
            });
        } catch (IOException e) {
            // An IOException thrown while the request is being sent is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Called by the writer thread when it stops and by the error paths. Closing a RandomAccessFile
     * that is already closed has no effect.
     */
    private void closeAccessFile() {
        try {
            if (tmpAccessFile != null) {
                tmpAccessFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole body in 8 KiB reads into a 2 MiB array and queues it to the writer with a
     * file offset each time it passes 1 MiB. The bytes read so far go into mProgress[threadId],
     * and the tail is queued once the expected length is reached.
     */
    private void downloadAll(final int threadId) throws IOException {
        mHttpUtil.downloadFile(mTaskItem.getUrl(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (mRetryCount < MAX_RETRY_COUNT) {
                    mRetryCount ++;
                    try {
                        downloadAll(threadId);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    notifyDownloadError(e);
                    isDownloading = false;
                    closeAccessFile();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                Log.e(TAG, "download: " + response.code() + "\t isDownloading:" + isDownloading + "\t" + mTaskItem.getUrl());
                // The stream is taken before the status check so the finally block closes it on a
                // non-200 too.
                InputStream is = response.body().byteStream();
                int len = 0;
                byte[] bytes = new byte[8192];
                byte[] buffer = new byte[BUFFER_SIZE];
                long subStart = 0;

                try {
                    // A non-200 is thrown into the catch below, which retries.
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("download: " + response.code());
                    }
                    int totalLength = 0;
                    int position = 0;
                    int progress = 0;
                    // The loop ends when read returns 0 or -1.
                    while ((len = is.read(bytes)) > 0) {
                        // Setting isStop lets the writer drain what is queued and close the file.
                        // The early return skips the finish count, and the finally block closes
                        // the stream.
                        if (cancel) {
                            mWriteFileThread.isStop = true;
                            resetStutus();
                            mProgress = new long[THREAD_COUNT];
                            return;
                        } else if (pause) {
                            mWriteFileThread.isStop = true;
                            resetStutus();
                            pauseDownload();
                            return;
                        }

                        // Counts bytes in the current buffer only; progress counts the whole
                        // response.
                        totalLength += len;
                        //先写到缓存buffer中,buffer满了之后，再缓存buffer到tmp文件中
                        System.arraycopy(bytes, 0, buffer, position, 8192);
                        // Moves by the bytes really read, so reads of 8192, 8192 and 3000 leave
                        // position at 19,384.
                        position += len;

                        //超过1MB就写一次
                        if (totalLength >= 1024 * 1024) {
                            //文件操作线程开启
                            if (mWriteFileThread != null && !mWriteFileThread.isStart) {
                                mWriteFileThread.isStart = true;
                                mWriteFileThread.start();
                            }
                            LocatedBuffer localBuffer = new LocatedBuffer();
                            localBuffer.buffer = buffer;
                            localBuffer.length = totalLength;
                            // For example, a first chunk of 1,048,576 bytes goes at 0, and
                            // subStart becomes 1,048,576 for the next one.
                            localBuffer.startPosition = subStart;
                            //把偏移量更新，供下次写入使用
                            subStart += totalLength;
                            mFileBuffersQueue.offer(localBuffer);
                            //创建新的 buffer
                            buffer = new byte[BUFFER_SIZE];
                            totalLength = 0;
                            position = 0;
                        }

                        progress += len;
                        mProgress[threadId] = progress;

                        // For a 2,500,000-byte body read in 8 KiB steps, chunks go at 0 and
                        // 1,048,576, and this step queues the last 402,848 bytes at 2,097,152. A
                        // body under 1 MiB starts the writer here.
                        if (progress >= mTotalLength) {
                            //先把数据保存到tmp文件
                            if (totalLength > 0) {
                                //文件操作线程开启
                                if (mWriteFileThread != null && !mWriteFileThread.isStart) {
                                    mWriteFileThread.isStart = true;
                                    mWriteFileThread.start();
                                }
                                LocatedBuffer localBuffer = new LocatedBuffer();
                                localBuffer.buffer = buffer;
                                localBuffer.length = totalLength;
                                localBuffer.startPosition = subStart;
                                //交给文件操作线程写入
                                mFileBuffersQueue.offer(localBuffer);
                                totalLength = 0;
                            }
                        }
                        // Called after each read. When the sum reaches mTotalLength, this call
                        // stops and joins the writer and then finishes, all on this callback
                        // thread, after the tail above is queued.
                        notifyDownloadProgress();
                    }
                    // A body that ends before the expected length leaves the file short.
                    if (progress < mTotalLength) {
                        throw new IOException("download: " + progress + " of " + mTotalLength + " bytes");
                    }
                    childFinshCount.addAndGet(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mRetryCount < MAX_RETRY_COUNT) {
                        mRetryCount ++;
                        try {
                            downloadAll(threadId);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        notifyDownloadError(e);
                        isDownloading = false;
                        // The .tmp file is closed only after the final failure; a retry keeps
                        // writing to it.
                        closeAccessFile();
                    }
                } finally {
                    // Errors from closing the stream are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears all three flags; clearing isDownloading lets start run again.
     */
    private void resetStutus() {
        pause = false;
        cancel = false;
        isDownloading = false;
    }

    /**
     * Null entries are skipped, and the result of delete is ignored.
     */
    private void cleanFile(File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * The expected total is stored, the .tmp file and its parent directories are created, and the
     * file is opened for random access with a new writer thread (a thread runs only once).
     * downloadAll runs only when rangeDownload is false.
     */
    private void handlerData() {
        try {
            mTaskItem.setTotalSize(mTotalLength);
            mTmpFile = new File(mSaveDir, mSaveName + ".tmp");
            if (!mTmpFile.getParentFile().exists()) {
                mTmpFile.getParentFile().mkdirs();
            }
            if (!mTmpFile.exists()) {
                mTmpFile.createNewFile();
            }
            // setLength presizes the file to mFileLength, so chunks written at any offset stay
            // inside the expected length.
            tmpAccessFile = new RandomAccessFile(mTmpFile, "rw");
            tmpAccessFile.setLength(mFileLength);
            // A new thread object is made for each download, since a thread that has already run
            // cannot start again.
            mWriteFileThread = new WriteFileThread();

            if (!VideoDownloadManager.getInstance().mConfig.rangeDownload) {
                downloadAll(0);
            }
        } catch (IOException e) {
            // On an open or create failure, the flags are cleared, the error is reported and any
            // opened file is closed.
            e.printStackTrace();
            resetStutus();
            notifyDownloadError(e);
            closeAccessFile();
        }
    }

    /**
     * Reports 100% progress first and stops the writer. It then keeps the message on the task
     * item, deletes the final-named file through deleteFile and calls notifyOnTaskFailed.
     */
    private void notifyDownloadError(Exception e) {
        mDownloadTaskListener.onTaskProgress(100f, mTotalLength, mTotalLength, mSpeed);
        mPercent = 100f;
        mWriteFileThread.isStop = true;
        if (e != null) {
            mTaskItem.errMsg = e.getMessage();
        }
        String filename;
        if (TextUtils.isEmpty(mTaskItem.suffix)) {
            filename = mSaveName + ".mp4";
        } else {
            filename = mSaveName + mTaskItem.suffix;
        }
        // Built from the save directory on the task item and the same name rule as
        // notifyDownloadFinish uses.
        String filepath = mTaskItem.getSaveDir() + File.separator + filename;
        deleteFile(VideoDownloadManager.getInstance().mConfig.context, filepath);
        e.printStackTrace();
        notifyOnTaskFailed(e);
    }

    /**
     * Clears the flags and renames the .tmp file to its final name; the result of the rename is
     * ignored. When no .tmp was set up, as on the MediaStore path, only the listener is called.
     */
    private void notifyDownloadFinish() {
        resetStutus();
        if (mTmpFile != null) {
            String filename;
            if (TextUtils.isEmpty(mTaskItem.suffix)) {
                filename = mSaveName + ".mp4";
            } else {
                filename =  mSaveName + mTaskItem.suffix;
            }
            mTmpFile.renameTo(new File(mSaveDir, filename));
        }
        mDownloadTaskListener.onTaskFinished(mTotalLength);
        Log.e(TAG, "notifyDownloadFinish :" + mTaskItem.getUrl());
    }

    /**
     * Sums every slot of mProgress. At or above mTotalLength it finishes after the writer exits;
     * below it, it reports a progress step at a limited rate.
     */
    private void notifyDownloadProgress() {
        int len = mProgress.length;
        long cur = 0;
        for (int i = 0; i < len; i++) {
            cur += mProgress[i];
        }

        // With mTotalLength and every slot at 0, the sum 0 is at least 0, so this branch is taken.
        if (cur >= mTotalLength) {
            mDownloadTaskListener.onTaskProgress(100f, mTotalLength, mTotalLength, mSpeed);
            mPercent = 100f;
            mWriteFileThread.isStop = true;
            // Finish waits until the writer has written every queued buffer and closed the file.
            try {
                // Waits for the writer to drain the queue and close the file, so the rename sees
                // every byte.
                mWriteFileThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A write failure seen by the writer turns the finish into an error report.
            if (mWriteFileThread.error != null) {
                notifyDownloadError(mWriteFileThread.error);
                isDownloading = false;
            } else {
                notifyDownloadFinish();
            }
        } else {
            long curTime = System.currentTimeMillis();
            // For example, 524,288 of 2,097,152 bytes gives 25.0.
            float percent = cur * 1.0f * 100f / mTotalLength;
            // Reports only when the percent has changed and at least 10 ms have passed since the
            // last report.
            if (!VideoDownloadUtils.isFloatEqual(percent, mPercent) && (curTime - mLastInvokeTime) >= 10) {
                Log.i(TAG, "cur:" + cur + " mLastCachedSize:" + mLastCachedSize + " total:" + mTotalLength + " pencent:" + percent);
                // Speed is in bytes per second, for example 262,144 new bytes over 500 ms gives
                // 524,288. It is recomputed only when cur has grown; otherwise the last mSpeed is
                // reported again.
                if ((cur > mLastCachedSize) && (curTime > cur)) {
                    mSpeed = (cur - mLastCachedSize) * 1000L * 1.0f / (curTime - mLastInvokeTime);
                }
                mDownloadTaskListener.onTaskProgress(percent, cur, mTotalLength, mSpeed);
                mPercent = percent;
                mLastInvokeTime = curTime;
                // Becomes the baseline for the next speed calculation.
                mLastCachedSize = cur;
            }
        }
    }

    @Override
    public void cancle() {
        cancel = true;
        cleanFile(mTmpFile);
        if (!isDownloading) {
            cleanFile(mCacheFiles);
            resetStutus();
        }
    }

    /**
     * Returns false on every THREAD_COUNT-th call: with 5, the counts 5 and 10 give false and 1 to
     * 4 give true.
     */
    private boolean confirmStatus(AtomicInteger count) {
        int c = count.incrementAndGet();
        if (c % THREAD_COUNT == 0) {
            return false;
        }
        return true;
    }

    /**
     * Used when start finds no usable length. It streams the whole body with HttpURLConnection
     * into a FileOutputStream, which truncates the file. It then sets progress equal to the total
     * so notifyDownloadProgress finishes and renames the .tmp file.
     */
    public void downloadFile(File file, String downloadUrl) throws Exception {
        //开启连接
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = HttpUtils.getConnection(downloadUrl, mHeaders, true);

            int responseCode = conn.getResponseCode();
            // Both 200 and 206 are accepted here, unlike the OkHttp paths.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                is = conn.getInputStream();
                // 查询该文件,若不存在，则创建
                try {
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int byteReaded = 0;
                    while ((byteReaded = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteReaded);
                    }
                    // With mProgress[0] equal to mTotalLength, the sum reaches the total, so
                    // notifyDownloadProgress takes its finish branch.
                    mTotalLength = 2;
                    mProgress[0] = mTotalLength ;
                    notifyDownloadProgress();
                } catch (IOException e) {
                    notifyDownloadError(e);
                } finally {
                    VideoDownloadUtils.close(is);
                    VideoDownloadUtils.close(fos);
                }
            } else {
                // Any other status is reported with an exception that has no message.
                notifyDownloadError(new Exception());
            }
        } catch (Exception e) {
            notifyDownloadError(e);
            isDownloading = false;
        } finally {
            // The connection is always closed, whichever branch ran.
            HttpUtils.closeConnection(conn);
            VideoDownloadUtils.close(is);
            closeAccessFile();
        }
    }

    @Override
    public void initSaveDir() {
        mSaveDir = new File(VideoDownloadUtils.getDownloadConfig().cacheRoot);
        if (!mSaveDir.exists()) {
            mSaveDir.mkdir();
        }
        mTaskItem.setSaveDir(mSaveDir.getAbsolutePath());
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public void pauseDownload() {
        pause = true;
        notifyOnTaskPaused();
    }

    @Override
    public void resumeDownload() {
        startDownload();
    }

    /**
     * Synchronized with the isDownloading check, so two calls cannot both start a request. The
     * length request is async, and its callbacks call start again to retry.
     */
    public synchronized void start() {
        try {
            if (isDownloading) {
                return;
            }
            isDownloading = true;
            //获取数据的总长度
            mHttpUtil.getContentLength(mTaskItem.getUrl(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "start:Exception " + e.getMessage() + "\n" + mTaskItem.getUrl());
                    //出错了，但是尝试重连接
                    if (mRetryCount < MAX_RETRY_COUNT) {
                        mRetryCount ++;
                        resetStutus();
                        start();
                    } else {
                        resetStutus();
                        notifyDownloadError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // A 200 resets the retry count, so the download phase that follows gets
                        // its own retry.
                        mRetryCount = 0;
                        MediaType mediaType = response.body().contentType();
                        if (mediaType != null) {
                            mTaskItem.contentType = mediaType.toString();
                            // The suffix comes from the first map entry whose value contains the
                            // media type string.
                            for (Map.Entry<String, String> entry : MimeType.map.entrySet()) {
                                if (entry.getValue().contains(mediaType.toString())) {
                                    mTaskItem.suffix = entry.getKey();
                                    break;
                                }
                            }
                        }

                        // OkHttp returns -1 for an unknown length, and then the size kept on the
                        // task item is used.
                        long contentLength = response.body().contentLength();
                        if (contentLength <= 0) {
                            contentLength = mTaskItem.getTotalSize();
                        }
                        mFileLength = contentLength;
                        mTotalLength =  mFileLength;
                        // The body is closed here because each path below makes its own new
                        // request.
                        close(response.body());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            downInPublicDir(mTaskItem.getUrl());
                        } else {
                            // A length that is not positive or equals 2 goes to downloadFile; any
                            // other length goes to handlerData.
                            if (mFileLength <= 0 || mFileLength == 2) {
                                mTmpFile = new File(mSaveDir, mSaveName + ".tmp");
                                try {
                                    downloadFile(mTmpFile, mTaskItem.getUrl());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                handlerData();
                            }
                        }
                    } else {
                        // A non-200 gets one retry of the length request, then an error without a
                        // message.
                        if (mRetryCount < MAX_RETRY_COUNT) {
                            mRetryCount ++;
                            close(response.body());
                            resetStutus();
                            start();
                        } else {
                            close(response.body());
                            resetStutus();
                            notifyDownloadError(new Exception());
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            resetStutus();
        }
    }

    @Override
    public void startDownload() {
        // The retry count and all flags are reset before start, so its isDownloading guard never
        // blocks this call.
        mRetryCount = 0;
        pause = false;
        cancel = false;
        isDownloading = false;
        mDownloadTaskListener.onTaskStart(mTaskItem.getUrl());
        start();
    }

    /**
     * Null entries are skipped. The finally block clears only the slots of the varargs array, not
     * the callers' variables.
     */
    private void close(Closeable... closeables) {
        try {
            for (Closeable closeable : closeables) {
                if (closeable!=null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            int length = closeables.length;
            for (int i = 0; i < length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * On Android 10 and above, the first Downloads row whose DATA column equals the path is
     * deleted. Below that, the file is deleted and the path is scanned so the media index drops
     * it; the scan callbacks do nothing.
     */
    public static void deleteFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String selection = MediaStore.Downloads.DATA + "=?";
            String[] selectionArgs = new String[]{filePath};
            Uri downloadUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

            Cursor cursor = null;
            try {
                String[] projection = {MediaStore.MediaColumns._ID};
                cursor = VideoDownloadManager.getInstance().mConfig.context.getContentResolver()
                        .query(downloadUri,
                                projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    final long id = cursor.getLong(0);
                    VideoDownloadManager.getInstance().mConfig.context.getContentResolver()
                            .delete(ContentUris.withAppendedId(downloadUri, id),
                                    null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    if(file.delete()) {
                        // A null context is replaced with the manager's configured one before the
                        // scan.
                        if (context == null) {
                            context = VideoDownloadManager.getInstance().mConfig.context;
                        }
                        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }
                            @Override
                            public void onScanCompleted(String s, Uri uri) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
