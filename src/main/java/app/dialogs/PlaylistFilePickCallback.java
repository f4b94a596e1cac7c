/*
 * Handles the result of the playlist file picker started by PlaylistDialogFragment.
 * onActivityResult dismisses the fragment and finds the chosen file's display name. It then checks
 * that the name or the MIME type marks an M3U or M3U8 playlist, reads the text and hands it to the
 * fragment's saveFile. A missing URI returns silently; every other failure ends in a toast. accept
 * records a playlist already known by name and path through AppUtils and passes it to the
 * fragment's listener.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.countdown.AppUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PlaylistFilePickCallback implements ActivityResultCallback, StringPairCallback {

    /**
     * Source of hostContext, listener and saveFile; these are read when a result arrives, not when
     * this object is built.
     */
    public final PlaylistDialogFragment fragment;

    public PlaylistFilePickCallback(PlaylistDialogFragment playlistDialogFragment) {
        this.fragment = playlistDialogFragment;
    }

    @Override
    public void accept(String fileName, String path) {
        AppUtils.savePlaylist(fragment.hostContext, fileName, path);
        fragment.listener.accept(fileName, path);
    }

    @Override
    public void onActivityResult(Object result) {
        try {
            ActivityResult activityResult = (ActivityResult) result;
            PlaylistDialogFragment playlistDialogFragment = this.fragment;
            Context context = playlistDialogFragment.hostContext;
            // Dismissed before any check, so the sheet closes whatever the result.
            playlistDialogFragment.dismiss();
            // Any code other than RESULT_OK, or missing data, falls through to the "No
            // file selected" toast.
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Read before the name lookup, because either the type or the name can
                        // qualify the file below.
                        String mimeType = context.getContentResolver().getType(uri);
                        String fileName = null;
                        // Only content URIs are queried for OpenableColumns.DISPLAY_NAME; a
                        // missing column or an empty cursor leaves fileName null.
                        if (uri.getScheme().equals("content")) {
                            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                        if (index >= 0) {
                                            fileName = cursor.getString(index);
                                        }
                                    }
                                } catch (Throwable th) {
                                    // Closed here on failure and below on success, so the cursor
                                    // is closed once either way.
                                    cursor.close();
                                    throw th;
                                }
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Falls back to the last path segment, so /storage/lists/tv.m3u gives
                        // tv.m3u; a path with no slash is used whole.
                        if (fileName == null) {
                            String name = uri.getPath();
                            int slashIndex = name.lastIndexOf('/');
                            fileName = slashIndex == -1 ? name : name.substring(slashIndex + 1);
                        }
                        // Either test is enough: tv.m3u passes on its name alone, and tv.txt
                        // passes if the resolver reports audio/x-mpegurl. The suffix check is
                        // case-sensitive, so TV.M3U with no matching type is rejected.
                        if ((fileName != null && (fileName.endsWith(".m3u8") || fileName.endsWith(".m3u"))) || (mimeType != null && (mimeType.equals("application/vnd.apple.mpegurl") || mimeType.equals("audio/x-mpegurl")))) {
                            try {
                                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                                try {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        String line;
                                        // Each line is re-ended with a newline character, so CRLF
                                        // files are stored with LF endings and any non-empty text
                                        // ends with a newline.
                                        while ((line = reader.readLine()) != null) {
                                            sb.append(line).append("\n");
                                        }
                                        String content = sb.toString();
                                        // saveFile can throw IOException, including for a name
                                        // that would resolve outside the app's files directory;
                                        // the catch below turns that into the error toast.
                                        this.fragment.saveFile(fileName, content);
                                        reader.close();
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                    } catch (Throwable th) {
                                        // Closes the reader and the stream, adds close failures as
                                        // suppressed exceptions to the original, then rethrows so
                                        // that the IOException catch or the outermost catch
                                        // handles it.
                                        try {
                                            reader.close();
                                        } catch (Throwable th2) {
                                            try {
                                                th.addSuppressed(th2);
                                            } catch (Throwable th3) {
                                                if (inputStream != null) {
                                                    try {
                                                        inputStream.close();
                                                    } catch (Throwable th4) {
                                                        th3.addSuppressed(th4);
                                                    }
                                                }
                                                throw th3;
                                            }
                                        }
                                        throw th;
                                    }
                                } catch (Throwable th5) {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (Throwable th6) {
                                            th5.addSuppressed(th6);
                                        }
                                    }
                                    throw th5;
                                }
                                return;
                            } catch (IOException e) {
                                Toast.makeText(context, "Error reading file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        Toast.makeText(context, "Selected file is not an M3U8 or M3U file", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A result that has data but no URI ends here with no toast.
                    return;
                }
            }
            // Reached on a cancelled pick, or on a RESULT_OK result without data.
            Toast.makeText(context, "No file selected", Toast.LENGTH_SHORT).show();
        } catch (Throwable th7) {
            // Exceptions other than IOException from the read are passed on unchanged, whether
            // checked or not, through rethrow.
            throw rethrow(th7);
        }
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable be thrown without a throws
     * clause; the declared RuntimeException return only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
