/*
 * Minimal content provider that only serves files. openFile creates the folder on first use and
 * opens the named file in the mode the caller asks for, getType reports JPEG for every Uri, and
 * query, insert, delete and update do nothing, returning null or 0.
 */
package com.obsatix.fastfast_driver.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Camera output target when external storage is not mounted: the camera app writes through
 * openFile into the app's files dir, FastFast-DriverV2/temp_photo.jpg (or the Uri's last path
 * segment), where AppUtils.getAppPicturesDir looks in that case.
 */
public class ImageFileProvider extends ContentProvider {
    public static final String AUTHORITY = "com.obsatix.fastfast_driver.imageprovider";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY + "/");

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded; nothing needs setting up, because openFile
        // builds its folder when needed.
        return true;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        File dir = new File(getContext().getFilesDir(), "FastFast-DriverV2");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // BASE_URI plus a name maps to that file. BASE_URI itself has an empty path and no last
        // segment, so it falls back to temp_photo.jpg, the venue photo name in AppConstants.
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "temp_photo.jpg";
        // parseMode turns the camera's mode string, such as "w" or "rw", into open flags; write
        // modes create the file if it is missing.
        return ParcelFileDescriptor.open(new File(dir, name), ParcelFileDescriptor.parseMode(mode));
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "image/jpeg";
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
