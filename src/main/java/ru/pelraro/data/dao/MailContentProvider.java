/*
 * Exposes the mail database through one content provider authority: a set of static getters hands
 * out ORMLite DAOs for each entity class, and getType turns incoming URIs into MIME types. Every
 * getter funnels into getDao, which looks up the database helper registered for AUTHORITY and
 * wraps any SQLException in an IllegalStateException. initHelper supplies the SqliteHelper the
 * base provider works with. getType relies on a static UriMatcher filled once when the class
 * loads, and it throws for any URI it has no type for.
 */
package ru.pelraro.data.dao;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.AttachCloud;
import ru.pelraro.data.entities.AttachLink;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.FilterCondition;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MessageLabel;
import ru.pelraro.data.entities.ad.AdsStatistic;
import ru.pelraro.data.entities.ad.AdvertisingBanner;
import ru.pelraro.data.entities.ad.AdvertisingSettingsImpl;
import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.data.entities.ad.BannersContent;
import ru.pelraro.data.sqlitehelper.MailOrmLiteSqliteOpenHelper;
import ru.pelraro.data.sqlitehelper.SqliteHelper;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.util.push.NewMailPush;

@LogConfig(logLevel = Level.I, logTag = "MailContentProvider")
public class MailContentProvider extends OrmContentProvider {
    private static final Log LOG = Log.getLog(MailContentProvider.class);
    /**
     * The same authority is used for the matcher patterns below, for the helper lookup in getDao
     * and for MailUriMapper's patterns, so changing it moves all three at once.
     */
    public static final String AUTHORITY = "com.my.mailbox.content";
    /**
     * Codes returned by sUriMatcher.match; these numbers are private to this class, so matching
     * values in MailUriMapper have no link to them.
     */
    private static final int FOLDERS = 1;
    private static final int MAILS_ALL = 2;
    private static final int MAILS = 3;
    private static final int MAIL_ID = 4;
    private static final int MAIL_BODY_ID = 5;
    private static final int MAIL_ATTACHES = 6;
    private static final int MAIL_ATTACHE_ID = 7;

    private static final int COLLECTORS = 8;
    /**
     * The constructor argument 0 is the code for the bare authority with no path. Neither 0 nor a
     * failed match (-1) has a case in getType, so both end in IllegalArgumentException.
     */
    private static UriMatcher sUriMatcher = new UriMatcher(0);

    static {
        // * matches any one path segment, such as an account name, while # accepts digits only: a
        // path <account>/folder/12 resolves to MAILS, but <account>/folder/abc matches none of
        // these patterns.
        sUriMatcher.addURI(AUTHORITY, "/*/folder", FOLDERS);
        sUriMatcher.addURI(AUTHORITY, "/*/folder/#", MAILS);
        sUriMatcher.addURI(AUTHORITY, "/*/mail", MAILS_ALL);
        // The mail id here is *, so non-numeric ids also resolve to MAIL_ID; a longer path such as
        // <account>/mail/42/body goes to MAIL_BODY_ID instead, since each segment count is a
        // separate pattern.
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*", MAIL_ID);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/body", MAIL_BODY_ID);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/attachments", MAIL_ATTACHES);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/attachment/#", MAIL_ATTACHE_ID);
        sUriMatcher.addURI(AUTHORITY, "/*/collector", COLLECTORS);
    }

    /**
     * The public getters only fix the entity class and id type; getDao infers its ID parameter
     * from the declared return type, so nothing checks at runtime that the id type matches the
     * entity.
     */
    public static Dao<MailboxProfile, String> getAccountDao(Context context) {
        return getDao(context, MailboxProfile.class);
    }

    public static Dao<AdsStatistic, Integer> getAdvertisingBannerStatisticDao(Context context) {
        return getDao(context, AdsStatistic.class);
    }

    public static Dao<AdvertisingBanner, Integer> getAdvertisingBannerDao(Context context) {
        return getDao(context, AdvertisingBanner.class);
    }

    public static Dao<AdvertisingSettingsImpl, Integer> getAdvertisingSettingsDao(Context context) {
        return getDao(context, AdvertisingSettingsImpl.class);
    }

    public static Dao<Attach, String> getAttachDao(Context context) {
        return getDao(context, Attach.class);
    }

    public static Dao<AttachCloud, Integer> getCloudAttachmentsDao(Context context) {
        return getDao(context, AttachCloud.class);
    }

    public static Dao<AttachLink, Integer> getAttachLinkDao(Context context) {
        return getDao(context, AttachLink.class);
    }

    public static Dao<BannersContent, Integer> getAdvertisingContentDao(Context context) {
        return getDao(context, BannersContent.class);
    }

    public static Dao<AdvertisingUrl, Integer> getAdvertisingUrlDao(Context context) {
        return getDao(context, AdvertisingUrl.class);
    }

    /**
     * Every DAO getter below goes through here. A SQLException is rethrown unchecked, so callers
     * never get a null DAO.
     */
    private static <T, ID> Dao<T, ID> getDao(Context context, Class<T> tClass) {
        try {
            // The helper is looked up again on every call and keyed by AUTHORITY.
            return OrmContentProvider.getDataBaseHelper(context, AUTHORITY).createDao(tClass);
        } catch (SQLException e) {
            // The class name goes into the message so the failing entity shows in the stack trace.
            throw new IllegalStateException("Could not create dao for " + tClass, e);
        }
    }

    public static Dao<Filter, Integer> getFilterDao(Context context) {
        return getDao(context, Filter.class);
    }

    public static Dao<FilterCondition, Integer> getFilterConditionsDao(Context context) {
       return getDao(context, FilterCondition.class);
    }

    public static Dao<MailBoxFolder, Integer> getFoldersDao(Context context) {
        return getDao(context, MailBoxFolder.class);
    }

    public static Dao<MailMessageContent, Integer> getMailsContentDao(Context context) {
        return getDao(context, MailMessageContent.class);
    }

    public static Dao<MailMessage, Integer> getMailsDao(Context context) {
        return getDao(context, MailMessage.class);
    }

    public static Dao<MessageLabel, Integer> getMessageLabelDao(Context context) {
        return getDao(context, MessageLabel.class);
    }

    public static Dao<NewMailPush, String> getNotificationsDao(Context context) {
        return getDao(context, NewMailPush.class);
    }

    public static Dao<MailThread, Integer> getThreadDao(Context context) {
        return getDao(context, MailThread.class);
    }

    public static Dao<MailThreadRepresentation, Integer> getThreadRepresentationDao(Context context) {
        return getDao(context, MailThreadRepresentation.class);
    }

    @Override
    public String getType(Uri uri) {
        LOG.d("getType()" + uri);
        final int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            // Both the per-folder mail list and the full mail list report the same directory type.
            case MAILS_ALL:
            case MAILS:
                return "vnd.android.cursor.dir/vnd.com.my.mailbox.content.mail_message";
            case MAIL_ID:
                return "vnd.android.cursor.item/vnd.com.my.mailbox.content.mail_message";
            case MAIL_BODY_ID:
                return  "vnd.android.cursor.item/vnd.com.my.mailbox.content.mail_message_content";
            case FOLDERS:
                // Folders take their type from MailBoxFolder rather than a literal, so it changes
                // with that constant.
                return MailBoxFolder.CONTENT_TYPE;
        }
        // Reached for a failed match, for the bare authority (code 0) and for COLLECTORS,
        // MAIL_ATTACHES and MAIL_ATTACHE_ID, which are registered but have no case above.
        LOG.d("getType() fail");
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    @Override
    public MailOrmLiteSqliteOpenHelper initHelper() {
        // A new SqliteHelper is built on the provider's own context each time the base class asks
        // for one.
        return new SqliteHelper(getContext());
    }

    @Override
    public boolean onCreate() {
        LOG.d("onCreate()");
        // The result comes from the base class, which reports whether the provider started.
        return super.onCreate();
    }
}
