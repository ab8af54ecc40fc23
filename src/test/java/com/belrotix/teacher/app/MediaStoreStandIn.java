package com.belrotix.teacher.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media provider, as far as the app asks it: the photos of the device's albums (real files a test
 * writes) and the scan of a file the camera wrote, which keeps its file Uri.
 */
public class MediaStoreStandIn extends ContentProvider {

    private static final List<Object[]> PHOTOS = new ArrayList<>();

    /** Installs the provider with these photos, each in the album named after it ({@code "Camera"} when none). */
    public static void install(File... photos) {
        PHOTOS.clear();
        for (File photo : photos) {
            addPhoto(photo, "Camera");
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    public static void addPhoto(File photo, String album) {
        PHOTOS.add(new Object[] {String.valueOf(PHOTOS.size() + 1), photo.getPath(), "b" + album.hashCode(), album});
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(columns);
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            for (Object[] row : PHOTOS) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String path, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return out;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
