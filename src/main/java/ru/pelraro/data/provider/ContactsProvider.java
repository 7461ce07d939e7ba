/*
 * Serves contacts, phones and socials through a ContentProvider. onCreate builds an
 * OrmLiteContactProviderDelegate over a new ContactsHelper, and query, insert, update and delete
 * pass straight to it. Only getType is answered here, from the match code of the UriMatcher held
 * by the Companion singleton. The Companion also offers readers that take the id, account or email
 * out of a matched uri's path.
 */
package ru.pelraro.data.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.data.db.ContactsHelper;
import ru.pelraro.domain.Contact;
import ru.pelraro.domain.Phone;
import ru.pelraro.domain.Social;

/**
 * Contacts, their phones and their socials. Uris: content://AUTHORITY (1, all contacts),
 * /&lt;id&gt; (2, one contact), /&lt;account&gt; (3, one account's contacts),
 * /&lt;account&gt;/&lt;email&gt;/contact_phones (5) and /&lt;account&gt;/&lt;email&gt;/socials (6).
 */
public class ContactsProvider extends ContentProvider {

    /**
     * Built once when the class loads; its private constructor registers every pattern, so the
     * matcher is complete before any call uses it.
     */
    public static final Companion Companion = new Companion();

    private ContactProviderDelegate delegate;

    @Override
    public boolean onCreate() {
        // The delegate must be set here, before any data call forwards to it, and each provider
        // instance opens its own ContactsHelper.
        delegate = new OrmLiteContactProviderDelegate(getContext(), new ContactsHelper(getContext()));
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (Companion.getUriMatcher().match(uri)) {
            case 1:
            case 3:
                return Contact.CONTENT_TYPE;
            case 2:
                return Contact.CONTENT_ITEM_TYPE;
            case 5:
                return Phone.CONTENT_TYPE;
            case 6:
                return Social.CONTENT_TYPE;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return delegate.insert(uri, values);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return delegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return delegate.update(uri, values, selection, selectionArgs);
    }

    public static final class Companion {
        private static final String AUTHORITY = "ru.pelraro.contacts";
        private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        private Companion() {
            // A null path registers the bare authority itself under code 1.
            uriMatcher.addURI(AUTHORITY, null, 1);
            // '#' is registered before '*', so a numeric segment is a contact id.
            uriMatcher.addURI(AUTHORITY, "#", 2);
            uriMatcher.addURI(AUTHORITY, "*", 3);
            // These patterns need exactly three segments, the third equal to Phone.URI_PART or
            // Social.URI_PART; any other third segment matches nothing.
            uriMatcher.addURI(AUTHORITY, "*/*/" + Phone.URI_PART, 5);
            uriMatcher.addURI(AUTHORITY, "*/*/" + Social.URI_PART, 6);
        }

        public String getAuthority() {
            return AUTHORITY;
        }

        public UriMatcher getUriMatcher() {
            return uriMatcher;
        }

        /**
         * getId and getAccount read the same first path segment; which meaning it has depends on
         * whether the uri matched code 2 or code 3.
         */
        public String getId(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        public String getAccount(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        /**
         * The second segment exists only for codes 5 and 6; on a shorter path, get(1) throws
         * IndexOutOfBoundsException.
         */
        public String getEmail(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }
}
