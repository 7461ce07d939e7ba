/*
 * Contract for turning a content uri into the MIME type string it serves.
 */
package ru.pelraro.data.dao;

import android.net.Uri;

/**
 * Maps the uris of one authority to their MIME types.
 */
public interface UriMapper {
    String getContentType(Uri uri);
}
