/*
 * Copies a bundled rule-set asset into the app's files directory, checks its header and hands out
 * the file's absolute path, or null when no usable file exists. path() reads the volatile cached
 * field without a lock and calls extract() under the lock only on a miss. A null result is not
 * cached, so a later call tries again. extract() reuses an existing non-empty file when the marker
 * holds "3". Otherwise it writes the asset to a temporary file, validates it with looksLikeSrs(),
 * moves it into place and rewrites the marker.
 */
package app.evbelia.data;

import android.content.Context;
import android.content.res.AssetManager;

import app.evbelia.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import kotlin.Result.Failure;
import kotlin.text.Charsets;
import kotlin.io.FilesKt;
import unnamed.Intrinsics;
import unnamed.StreamUtils;
import unnamed.StringsKt;

public final class GeoipRuleset {
    public static final int $stable = 0;
    public static final GeoipRuleset INSTANCE = new GeoipRuleset();
    private static final String ASSET = "";
    private static final String FILE = "";
    private static final String TAG = "";
    /**
     * Holds the path once extraction has succeeded; volatile so the unlocked read in path() sees a
     * value written under the lock.
     */
    private static volatile String cached;
    private static final byte[] MAGIC = {};

    private GeoipRuleset() {
    }

    private final String extract(Context context) {
        String absolutePath;
        try {
            File ruleset = new File(context.getFilesDir(), FILE);
            File marker = new File(context.getFilesDir(), "");
            // The marker file records which asset version was last extracted.
            boolean upToDate = false;
            // A missing or empty rule-set file skips the marker check, so upToDate stays false and
            // the asset is extracted again.
            if (ruleset.isFile() && ruleset.length() > 0) {
                Object mark;
                try {
                    mark = StringsKt.trim(FilesKt.readText(marker, Charsets.UTF_8)).toString();
                } catch (Throwable e) {
                    mark = new Failure(e);
                }
                // A failed marker read, such as a missing marker file, is wrapped in Failure and
                // compared as null, which never equals "3" and so forces re-extraction.
                upToDate = Intrinsics.areEqual(mark instanceof Failure ? null : mark, "3");
            }
            if (!upToDate) {
                // The asset goes to a separate temporary file first, so a failed copy or a
                // rejected header leaves any existing rule-set file untouched.
                File temp = new File(context.getFilesDir(), "");
                AssetManager assets = context.getAssets();
                InputStream input = assets.open(ASSET);
                try {
                    FileOutputStream output = new FileOutputStream(temp);
                    try {
                        StreamUtils.copyTo(input, output);
                    } catch (Throwable e) {
                        StreamUtils.closeFinally(output, e);
                        throw e;
                    }
                    // The output is closed before the input; on a copy error each stream is closed
                    // with the error attached, and the error is rethrown to the outer catch.
                    output.close();
                } catch (Throwable e) {
                    StreamUtils.closeFinally(input, e);
                    throw e;
                }
                input.close();
                if (!looksLikeSrs(temp)) {
                    temp.delete();
                    Log.INSTANCE.w("", "geoip asset is not a rule-set; domestic IPs stay tunnelled");
                    return null;
                }
                // When the rename fails, the temp file is copied with an 8192-byte buffer and then
                // deleted.
                if (!temp.renameTo(ruleset)) {
                    FilesKt.copyTo(temp, ruleset, false, 8192);
                    temp.delete();
                }
                try {
                    // The marker is written only after the rule-set file is in place, so an
                    // interruption before this point leads to a fresh extraction next time.
                    FilesKt.writeText(marker, "3", Charsets.UTF_8);
                } catch (Throwable ignored) {
                    // Without the marker the asset is only extracted again next time.
                }
            }
            // This check covers both a reused file and a freshly extracted one.
            if (!ruleset.isFile() || ruleset.length() <= 0) {
                return null;
            }
            absolutePath = ruleset.getAbsolutePath();
            return absolutePath;
        } catch (Exception e) {
            Log.INSTANCE.w("", "geoip rule-set unavailable (" + e.getClass().getSimpleName() + ")");
            return null;
        }
    }

    /**
     * Rejects files under 8 bytes, then takes the first three bytes from a single read() call and
     * compares them with MAGIC; a short read returns false.
     */
    private final boolean looksLikeSrs(File file) throws IOException {
        if (file.length() < 8) {
            return false;
        }
        byte[] header = new byte[3];
        FileInputStream fileInputStream = new FileInputStream(file);
        int read;
        try {
            read = fileInputStream.read(header);
        } catch (Throwable e) {
            StreamUtils.closeFinally(fileInputStream, e);
            throw e;
        }
        if (read != 3) {
            fileInputStream.close();
            return false;
        }
        fileInputStream.close();
        return Arrays.equals(header, MAGIC);
    }

    public final String path(Context context) {
        String current = cached;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            String again = cached;
            if (again != null) {
                return again;
            }
            String extracted = extract(context);
            // A failure is not stored in cached, so every later call repeats the extraction
            // attempt.
            if (extracted == null) {
                return null;
            }
            cached = extracted;
            return extracted;
        }
    }
}
