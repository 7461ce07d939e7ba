/*
 * Resolves content URIs under MailContentProvider's authority into MIME type strings, acting as
 * the UriMapper for that provider. A static UriMatcher, filled once at class load, turns each URI
 * into an integer code, and getContentType switches on that code. Most routes nest under
 * account/<name>, while the push filter, money attachment and message content routes sit at the
 * root of the authority. Static helpers build folder, filter and order item URIs in the shapes the
 * patterns expect.
 */
package ru.pelraro.data.dao;

import android.content.UriMatcher;
import android.net.Uri;

import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.domain.Contact;

public class MailUriMapper implements UriMapper {
    /**
     * Directory and item prefixes for this authority's MIME types; getContentType writes most full
     * types out as literals instead of appending to these.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.my.mailbox.content.";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.my.mailbox.content.";

    private static final int FOLDERS = 1;
    private static final int MAILS_ALL = 2;
    private static final int MAILS = 3;
    private static final int MAIL_ID = 4;
    private static final int MAIL_BODY_ID = 5;
    private static final int MAIL_ATTACHES = 6;
    private static final int MAIL_ATTACHE_ID = 7;
    private static final int ACCOUNTS = 8;
    private static final int ACCOUNT_ID = 9;
    /**
     * Session URIs match here but getContentType has no case for them, so they fall through to the
     * exception.
     */
    private static final int SESSIONS = 10;
    private static final int SESSION_ID = 11;
    private static final int FILTERS = 14;
    private static final int THREAD_REPRESENTATION = 15;
    private static final int THREAD_REPRESENTATION_ID = 16;
    private static final int CONTACTS_ALL = 19;
    private static final int PUSH_FILTERS = 20;
    private static final int PUSH_FILTER_ID = 21;
    private static final int PUSH_GROUP_FILTERS = 22;
    private static final int PUSH_GROUP_FILTER_ID = 23;
    private static final int MONEY_ATTACHES = 24;
    private static final int META_THREADS = 25;
    private static final int ORDER_ITEM = 26;
    private static final int MESSAGE_CONTENT = 27;

    /**
     * With NO_MATCH as the root code, the bare authority and any unmatched path both yield -1 and
     * reach the default branch.
     */
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each pattern fixes its segment count, so account/alice/session is SESSIONS, not
        // ACCOUNT_ID, even though * could take "alice".
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account", ACCOUNTS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*", ACCOUNT_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/session", SESSIONS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/session/*", SESSION_ID);


        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/folder", FOLDERS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/folder/#", MAILS);

        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail", MAILS_ALL);
        // Mail ids must be digits in this matcher: account/a/mail/abc matches nothing, whereas
        // MailContentProvider's own matcher would accept it.
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail/#", MAIL_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail/#/body", MAIL_BODY_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail/#/attachments", MAIL_ATTACHES);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail/#/attachment/#", MAIL_ATTACHE_ID);

        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/filters/", FILTERS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/thread_representation", THREAD_REPRESENTATION);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/thread_representation/*", THREAD_REPRESENTATION_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/contacts", CONTACTS_ALL);
        // Contacts are registered both with and without a trailing slash, each with the
        // CONTACTS_ALL code, so either spelling resolves to Contact.CONTENT_TYPE.
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/contacts/", CONTACTS_ALL);

        // PUSH URI
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "push_filter_item", PUSH_FILTERS);
        // Push filter routes are not under an account, so they carry no account segment.
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "push_filter_item/#", PUSH_FILTER_ID);

        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "push_filter_group", PUSH_GROUP_FILTERS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "push_filter_group/#", PUSH_GROUP_FILTER_ID);

        // money_attachments
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "mails_money_attachments", MONEY_ATTACHES);

        // META THREADS
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/meta_threads", META_THREADS);
        // Thread generated id comes before order id, both digits only; getOrderItemUri builds
        // exactly this shape.
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/threadGenId/#/orderItem/#", ORDER_ITEM);

        // MESSAGE CONTENT
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "mail_message_content", MESSAGE_CONTENT);
    }

    public static Uri getFilterContentUri() {
        // Uri.withAppendedPath appends the text as an already-encoded path, so the single segment
        // "filters" goes directly after the base.
        return Uri.withAppendedPath(Filter.CONTENT_URI, "filters");
    }

    public static Uri getFilterContentUri(String accountName) {
        // The account name is not escaped: a "/" in it adds extra segments, and the whole string
        // is joined before "/filters".
        return Uri.withAppendedPath(Filter.CONTENT_URI,accountName + "/filters");
    }

    public static Uri getFolderContentUri() {
        // "any" is a literal account segment that still satisfies the * in the folder patterns.
        return getFolderContentUri("any");
    }

    public static Uri getFolderContentUri(String accountName) {
        return Uri.withAppendedPath(MailBoxFolder.CONTENT_URI, accountName + "/folder");
    }

    public static Uri getFolderItemUri(String account, String folderId) {
        // folderId is appended encoded as given, so callers must pass an already-encoded value.
        return getFolderContentUri(account).buildUpon()
                .appendEncodedPath(folderId).build();
    }

    public static Uri getOrderItemUri(String account, Integer orderId, Integer threadGeneratedId) {
        return Uri.parse("content://com.my.mailbox.content/account").buildUpon()
                .appendEncodedPath(account)
                .appendEncodedPath("threadGenId")
                .appendEncodedPath(threadGeneratedId.toString())
                .appendEncodedPath("orderItem")
                .appendEncodedPath(orderId.toString())
                .build();
    }

    @Override
    public String getContentType(Uri uri) {
        final int matchedValue = sUriMatcher.match(uri);

        switch (matchedValue) {
            case FOLDERS:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.folder";
            case MAIL_BODY_ID:
            // The body of one mail and the root message content route report the same item type,
            // matching the body type MailContentProvider reports.
            case MESSAGE_CONTENT:
                return "vnd.android.cursor.item/vnd.com.my.mailbox.content.mail_message_content";
            case META_THREADS:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.meta_threads";
            case MAIL_ATTACHES:
                // Attachment lists get the bare prefix with nothing after the final dot.
                return CONTENT_TYPE;
            case THREAD_REPRESENTATION:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.mail_thread_representation";
            case CONTACTS_ALL:
                return Contact.CONTENT_TYPE;
            case MONEY_ATTACHES:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.mails_money_attachments";
            case MAIL_ATTACHE_ID:
                // Single attachments likewise get the bare item prefix.
                return CONTENT_ITEM_TYPE;
            case MAILS:
            case MAILS_ALL:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.mail_message";
            case MAIL_ID:
                return "vnd.android.cursor.item/vnd.com.my.mailbox.content.mail_message";
            case THREAD_REPRESENTATION_ID:
                return "vnd.android.cursor.item/vnd.com.my.mailbox.content.mail_thread_representation";
            case PUSH_FILTERS:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.push_filter_item";
            case PUSH_FILTER_ID:
                return "vnd.android.cursor.item/vnd.com.my.mailbox.content.push_filter_item";
            case PUSH_GROUP_FILTERS:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.push_filter_group";
            case PUSH_GROUP_FILTER_ID:
                return "vnd.android.cursor.item/vnd.com.my.mailbox.content.push_filter_group";
            case ACCOUNTS:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.accounts";
            case ACCOUNT_ID:
                return "vnd.android.cursor.item/vnd.com.my.mailbox.content.accounts";
            case ORDER_ITEM:
                return "vnd.android.cursor.item/vnd.com.my.mailbox.content.order_item";
            case FILTERS:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.filters_table";
            // Covers -1 from a failed match and the SESSIONS and SESSION_ID codes, the only
            // registered codes without a case; the code is put into the message to tell those
            // apart.
            default:
                throw new IllegalArgumentException(
                        "Unsupported uri " + uri + ", matched value = " + matchedValue);
        }
    }
}
