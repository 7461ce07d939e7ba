/*
 * Takes the provider's four data operations with the same arguments as ContentProvider, so
 * ContactsProvider only forwards to it.
 */
package ru.pelraro.data.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The work of ContactsProvider's query, insert, update and delete.
 */
public interface ContactProviderDelegate {
    int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection,
               @Nullable String[] selectionArgs);

    @NonNull
    Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                 @Nullable String[] selectionArgs, @Nullable String sortOrder);

    @Nullable
    Uri insert(@NonNull Uri uri, @Nullable ContentValues values);

    /**
     * Unlike the other methods, delete accepts a null uri, and query must never return null.
     */
    int delete(@Nullable Uri uri, @Nullable String selection, @Nullable String[] selectionArgs);
}
