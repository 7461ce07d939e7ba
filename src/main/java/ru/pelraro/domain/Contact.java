/*
 * Defines the contact record that ORMLite stores in the "contact" table, along with the
 * content-provider URI, MIME types and column projection for that table. Labels are stored as one
 * string joined with ";%;", and the birthday as "%"-separated day, month and optional year. The
 * getters parse these strings back into a label list and a Birthday. The display name, the name
 * and email search-word strings and the split labels are computed on first request and then
 * cached. Later setters do not clear these caches. Builder gathers optional fields, checks the
 * birthday, and then applies the display name and connect data, which no constructor takes.
 */
package ru.pelraro.domain;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.data.cache.Copyable;
import ru.pelraro.data.dao.OrmLiteContactDao;
import ru.pelraro.data.entities.Identifier;
import ru.pelraro.data.provider.ContactsProvider;
import ru.pelraro.utils.ParseUtils;
import ru.pelraro.utils.Retranslator;

@DatabaseTable(daoClass = OrmLiteContactDao.class, tableName = Contact.TABLE_NAME)
public class Contact implements Identifier<Long>, MediaStore.MediaColumns, Comparable<Contact>, Serializable, Copyable<Contact> {

    public static final String TABLE_NAME = "contact";
    public static final String COL_NAME_PRIORITY = "priority";
    public static final String COL_NAME_ACCOUNT = "account";
    public static final String COL_NAME_NICK = "display_name";
    public static final String COL_NAME_NAME = "name";
    public static final String COL_NAME_LAST_NAME = "lastname";
    public static final String COL_NAME_NAME_WORDS = "name_words";
    public static final String COL_NAME_EMAIL = "email";
    public static final String COL_NAME_EMAIL_WORDS = "email_words";
    public static final String COL_NAME_ADDRESS = "address";
    public static final String COL_NAME_COMMENT = "comment";
    public static final String COL_NAME_BIRTHDAY = "birthday";
    public static final String COL_NAME_GENDER = "gender";
    public static final String COL_NAME_COMPANY = "company";
    public static final String COL_NAME_JOB_TITLE = "job_title";
    public static final String COL_NAME_BOSS = "boss";
    public static final String COL_NAME_LABELS = "labels";
    public static final String COL_NAME_PHONE = "phone";
    public static final String COL_NAME_SOCIALS = "socials";
    public static final String COL_NAME_SERVER_ID = "server_id";
    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + ContactsProvider.Companion.getAuthority());
    /**
     * The directory and single-item MIME types differ only in their ContentResolver base type
     * prefix.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + ContactsProvider.Companion.getAuthority() + ".contact";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + ContactsProvider.Companion.getAuthority() + ".contact";
    public static final Map<String, String> PROJECTION_MAP;
    private static final long serialVersionUID = -3622413584336898623L;
    /**
     * The delimiter is three characters long, so a label that contains a lone ";" or "%" still
     * stays in one piece when the string is split.
     */
    public static final String LABEL_DELIMITER = ";%;";
    public static final String BIRTHDAY_DELIMITER = "%";
    /**
     * buildWords puts this divider before the first entry and after every entry, so the result
     * both starts and ends with "*".
     */
    public static final String WORDS_DIVIDER = "*";
    public static final String PRIORITY_INDEX = "priority_index";

    static {
        // Maps each column name to itself. The phone and socials foreign collections are not
        // included, while _ID is.
        PROJECTION_MAP = new HashMap<>();
        PROJECTION_MAP.put(COL_NAME_PRIORITY, COL_NAME_PRIORITY);
        PROJECTION_MAP.put(COL_NAME_ACCOUNT, COL_NAME_ACCOUNT);
        PROJECTION_MAP.put(COL_NAME_NICK, COL_NAME_NICK);
        PROJECTION_MAP.put(COL_NAME_NAME, COL_NAME_NAME);
        PROJECTION_MAP.put(COL_NAME_LAST_NAME, COL_NAME_LAST_NAME);
        PROJECTION_MAP.put(COL_NAME_NAME_WORDS, COL_NAME_NAME_WORDS);
        PROJECTION_MAP.put(COL_NAME_EMAIL, COL_NAME_EMAIL);
        PROJECTION_MAP.put(COL_NAME_EMAIL_WORDS, COL_NAME_EMAIL_WORDS);
        PROJECTION_MAP.put(_ID, _ID);
        PROJECTION_MAP.put(COL_NAME_ADDRESS, COL_NAME_ADDRESS);
        PROJECTION_MAP.put(COL_NAME_COMMENT, COL_NAME_COMMENT);
        PROJECTION_MAP.put(COL_NAME_BIRTHDAY, COL_NAME_BIRTHDAY);
        PROJECTION_MAP.put(COL_NAME_COMPANY, COL_NAME_COMPANY);
        PROJECTION_MAP.put(COL_NAME_JOB_TITLE, COL_NAME_JOB_TITLE);
        PROJECTION_MAP.put(COL_NAME_GENDER, COL_NAME_GENDER);
        PROJECTION_MAP.put(COL_NAME_BOSS, COL_NAME_BOSS);
        PROJECTION_MAP.put(COL_NAME_LABELS, COL_NAME_LABELS);
        PROJECTION_MAP.put(COL_NAME_SERVER_ID, COL_NAME_SERVER_ID);

    }

    /**
     * The database generates this id, so it stays 0 on a Contact that has not been inserted yet.
     */
    @DatabaseField(columnName = _ID, generatedId = true)
    private long mId;
    @DatabaseField(columnName = COL_NAME_PRIORITY, indexName = PRIORITY_INDEX)
    private int mPriority;
    /**
     * Account and email form a single uniqueCombo, so the table allows only one row for each
     * account and email pair.
     */
    @DatabaseField(columnName = COL_NAME_ACCOUNT, uniqueCombo = true)
    private String mAccount;
    // for internal use only
    private String mConnectData;
    @DatabaseField(columnName = COL_NAME_NICK)
    private String mNick;
    @DatabaseField(columnName = COL_NAME_NAME)
    private String mName;
    @DatabaseField(columnName = COL_NAME_LAST_NAME)
    private String mLastName;
    @DatabaseField(columnName = COL_NAME_NAME_WORDS)
    private String mNameWords;
    @DatabaseField(columnName = COL_NAME_EMAIL, uniqueCombo = true)
    private String mEmail;
    @DatabaseField(columnName = COL_NAME_EMAIL_WORDS)
    private String mEmailWords;
    /**
     * The avatar URI is stored in the DATA column inherited from MediaStore.MediaColumns.
     */
    @DatabaseField(columnName = DATA)
    private String mAvatarUri;
    @DatabaseField(columnName = COL_NAME_ADDRESS)
    private String mAddress;
    @DatabaseField(columnName = COL_NAME_COMMENT)
    private String mComment;
    @DatabaseField(columnName = COL_NAME_BIRTHDAY)
    private String mBirthday; // Nullable inner field: "%"-separated: "DD%MM" or "DD%MM%YYYY"
    @DatabaseField(columnName = COL_NAME_GENDER)
    private String mGender;
    @DatabaseField(columnName = COL_NAME_COMPANY)
    private String mCompany;
    @DatabaseField(columnName = COL_NAME_JOB_TITLE)
    private String mJobTitle;
    @DatabaseField(columnName = COL_NAME_BOSS)
    private String mBoss;
    /**
     * Eager, so ORMLite loads the phones together with the contact.
     */
    @ForeignCollectionField(eager = true, columnName = COL_NAME_PHONE)
    private Collection<Phone> mPhones;
    @DatabaseField(columnName = COL_NAME_LABELS)
    private String mLabels; // Nullable inner field: ";%;"-separated list of label names
    @ForeignCollectionField(eager = true, columnName = COL_NAME_SOCIALS)
    private Collection<Social> mSocials;
    @DatabaseField(columnName = COL_NAME_SERVER_ID)
    private String mServerId;

    // Fields below are only for internal use. Not bound to storage
    private List<String> mSplittedLabels = null; // Nullable
    /**
     * Caches the display name; null means it has not been computed yet. Builder may set it in
     * advance.
     */
    private String mDisplayName;
    /**
     * Exists only in memory, yet equals still compares it.
     */
    private boolean mSelected;

    /**
     * Each match is a single separator character: "@", whitespace, comma, semicolon, hyphen, dot
     * or double quote. Adjacent separators leave empty strings inside the result, and trailing
     * empty strings are dropped. For example, "ann-marie smith" gives ["ann", "marie", "smith"].
     */
    private static Pattern WORD_SPLIT_PATTERN = Pattern.compile("@|\\s|,|;|-|\\.|\"");
    /**
     * The greedy group captures everything before the last "@". For "a@b@c" it captures "a@b".
     */
    private static Pattern EMAIL_LOCAL_PART_PATTERN = Pattern.compile("^(.+)@.*");

    /**
     * Used by Builder. The id stays 0 and socials stay null. The search-word fields are left null
     * so that their getters build them on first use.
     */
    public Contact(String email, String name, String lastName, String nick, int priority,
                      String account, String gender, String company, String jobTitle,
                      String boss, String address, String comment, String birthday, List<String> labels,
                      String serverId) {
        this.mPhones = new ArrayList<>();
        this.mEmail = email;
        this.mName = name;
        this.mLastName = lastName;
        this.mNick = nick;
        this.mPriority = priority;
        this.mAccount = account;
        this.mGender = gender;
        this.mCompany = company;
        this.mJobTitle = jobTitle;
        this.mBoss = boss;
        this.mAddress = address;
        this.mComment = comment;
        this.mBirthday = birthday;

        if (labels != null) {
            // For example, ["work", "family"] becomes "work;%;family". An empty list becomes "",
            // not null.
            this.mLabels = TextUtils.join(LABEL_DELIMITER, labels);
        }
        // Keeps the caller's list as the cached split labels, so getSplittedLabels returns that
        // same list without splitting the string again.
        this.mSplittedLabels = labels;

        this.mNameWords = null;
        this.mEmailWords = null;
        this.mServerId = serverId;
    }

    /**
     * Copies only the stored data fields, not the id, avatar URI, search-word caches, display
     * name, connect data or selection. The copy gets a new phone list holding the same Phone
     * objects and shares the socials collection. origin's phones must be non-null, because addAll
     * needs a collection.
     */
    public Contact(Contact origin) {
        this.mPhones = new ArrayList<>();
        this.mEmail = origin.mEmail;
        this.mName = origin.mName;
        this.mLastName = origin.mLastName;
        this.mNick = origin.mNick;
        this.mPriority = origin.mPriority;
        this.mAccount = origin.mAccount;
        this.mGender = origin.mGender;
        this.mCompany = origin.mCompany;
        this.mJobTitle = origin.mJobTitle;
        this.mBoss = origin.mBoss;
        this.mAddress = origin.mAddress;
        this.mComment = origin.mComment;
        this.mBirthday = origin.mBirthday;
        this.mLabels = origin.mLabels;
        this.mSplittedLabels = origin.mSplittedLabels;
        this.mSocials = origin.mSocials;
        this.mPhones.addAll(origin.getPhones());
        this.mServerId = origin.mServerId;
    }

    /**
     * Creates a contact with an empty phone list. ORMLite needs a no-argument constructor to build
     * rows it reads from the database.
     */
    public Contact() {
        this.mPhones = new ArrayList<>();
    }

    /**
     * Takes every stored column as it is, with labels already joined. Phones start empty and
     * socials stay null.
     */
    public Contact(long id, String email, String emailWords, String name, String lastName, String nameWords,
            String nick, int priority, String avatarUri, String account, String gender, String company,
            String jobTitle, String boss, String address, String comment, String birthday, String labels,
            String serverId) {

        this.mPhones = new ArrayList<>();
        this.mId = id;
        this.mEmail = email;
        this.mEmailWords = emailWords;
        this.mName = name;
        this.mLastName = lastName;
        this.mNameWords = nameWords;
        this.mNick = nick;
        this.mPriority = priority;
        this.mAvatarUri = avatarUri;
        this.mAccount = account;
        this.mGender = gender;
        this.mCompany = company;
        this.mJobTitle = jobTitle;
        this.mBoss = boss;
        this.mAddress = address;
        this.mComment = comment;
        this.mBirthday = birthday;
        this.mLabels = labels;
        this.mServerId = serverId;
    }

    /**
     * Builds the divider-wrapped search string. firstWord is added only when there is more than
     * one word. Each word is added both as given and in its Retranslator form, and the whole
     * string is added lowercased in both forms. For example, "john.smith" splits into ["john",
     * "smith"], so "john.smith" comes first, then each part, then the full lowercased email.
     */
    private static String buildWords(String firstWord, String[] words, String allWords) {
        StringBuilder nameWord = new StringBuilder();
        nameWord.append(WORDS_DIVIDER);

        if (words.length > 1 && firstWord != null) {
            nameWord.append(firstWord + WORDS_DIVIDER);
            nameWord.append(Retranslator.getInstance().retranslate(firstWord) + WORDS_DIVIDER);
        }
        for (String word : words) {
            nameWord.append(word + WORDS_DIVIDER);
            nameWord.append(Retranslator.getInstance().retranslate(word) + WORDS_DIVIDER);
        }

        // allWords is lowercased here, but the single words are not, so callers lowercase those
        // before splitting.
        nameWord.append(allWords.toLowerCase() + WORDS_DIVIDER);
        nameWord.append(Retranslator.getInstance().retranslate(allWords).toLowerCase() + WORDS_DIVIDER);

        return nameWord.toString();
    }

    /**
     * Passes a null firstWord, so name strings never get the extra leading entry.
     */
    private static String buildNameWords(String[] words, String allWords) {
        return buildWords(null, words, allWords);
    }

    /**
     * The range does not depend on the month, so a day of 31 passes for any month.
     */
    private static boolean isValidDay(final int day) {
        return 1 <= day && day <= 31;
    }

    private static boolean isValidMonth(final int month) {
        return 1 <= month && month <= 12;
    }

    /**
     * The name order is: "lastName name" when both are non-empty, otherwise name, then lastName,
     * then nick, then email. For example, name "Ivan" with lastName "Petrov" gives "Petrov Ivan".
     * A result that is still null becomes "", so this method never returns null. A string of
     * spaces counts as non-empty.
     */
    public static String getDisplayName(final String email, final String name, final String lastName, final String nick) {

        String result = email;

        if (name != null && !name.equals("") && lastName != null && !lastName.equals("")) {
            result = lastName + " " + name;
        } else if (name != null && !name.equals("")) {
            result = name;
        }else if(lastName != null && !lastName.equals("")) {
            result = lastName;
        } else if (nick != null && !nick.equals("")) {
            result = nick;
        }

        if (result != null) {
            return result;
        } else {
            return "";
        }
    }

    public static String getEmailWords(String email){
        // email must be non-null.
        String emailLower = email.toLowerCase();
        Matcher matcher = EMAIL_LOCAL_PART_PATTERN.matcher(emailLower);
        // If there is no "@", or nothing comes before it, the match fails and the result is "".
        if (matcher.find()){
            String localPart = matcher.group(1);
            return buildWords(localPart, WORD_SPLIT_PATTERN.split(localPart), emailLower);
        }

        return "";
    }

    public static String getNameWords(String name){
        // name must be non-null. The split uses the lowercased name, and buildWords lowercases the
        // full name itself.
        return buildNameWords(WORD_SPLIT_PATTERN.split(name.toLowerCase()), name);
    }

    /**
     * Compares the stored fields together with the in-memory selection, display name, split labels
     * and connect data. Phones, socials and the search-word strings are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Contact contact = (Contact) o;
        return mId == contact.mId &&
                mPriority == contact.mPriority &&
                mSelected == contact.mSelected &&
                Objects.equals(mEmail, contact.mEmail) &&
                Objects.equals(mName, contact.mName) &&
                Objects.equals(mLastName, contact.mLastName) &&
                Objects.equals(mNick, contact.mNick) &&
                Objects.equals(mAvatarUri, contact.mAvatarUri) &&
                Objects.equals(mAccount, contact.mAccount) &&
                Objects.equals(mGender, contact.mGender) &&
                Objects.equals(mCompany, contact.mCompany) &&
                Objects.equals(mJobTitle, contact.mJobTitle) &&
                Objects.equals(mBoss, contact.mBoss) &&
                Objects.equals(mAddress, contact.mAddress) &&
                Objects.equals(mComment, contact.mComment) &&
                Objects.equals(mBirthday, contact.mBirthday) &&
                Objects.equals(mLabels, contact.mLabels) &&
                Objects.equals(mServerId, contact.mServerId) &&
                Objects.equals(mSplittedLabels, contact.mSplittedLabels) &&
                Objects.equals(mDisplayName, contact.mDisplayName) &&
                Objects.equals(mConnectData, contact.mConnectData);
    }

    @Override
    public int hashCode() {
        // Uses only id, account and email, all of which equals also compares, so equal contacts
        // always share a hash.
        return Objects.hash(mId, mAccount, mEmail);
    }

    public String getAccount() {
        return mAccount;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getAvatarUri() {
        return mAvatarUri;
    }

    /**
     * Parses the string again on every call. For example, "5%3" gives Birthday(5, 3) and
     * "5%3%1990" gives Birthday(5, 3, 1990). A year that parses to -1 falls back to day and month
     * only. "32%1", "5" and "5%3%1%2" give null.
     */
    @Nullable
    public Birthday getBirthday() {
        if (mBirthday == null) {
            return null;
        }
        final String[] dateComponents = TextUtils.split(mBirthday, BIRTHDAY_DELIMITER);
        if (dateComponents.length != 2 && dateComponents.length != 3) {
            return null;
        }

        final int day = ParseUtils.parseInt(dateComponents[0], -1);
        final int month = ParseUtils.parseInt(dateComponents[1], -1);
        // A component that parses to -1 is outside both ranges, so non-numeric input ends up here.
        if (!isValidDay(day) || !isValidMonth(month)) {
            return null;
        }

        if (dateComponents.length == 3) {
            final int year = ParseUtils.parseInt(dateComponents[2], -1);
            if (year == -1) {
                return new Birthday(day, month);
            } else {
                return new Birthday(day, month, year);
            }
        } else {
            return new Birthday(day, month);
        }
    }

    public String getBirthdayString() {
        return mBirthday;
    }

    public String getBoss() {
        return mBoss;
    }

    public String getComment() {
        return mComment;
    }

    public String getCompany() {
        return mCompany;
    }

    public String getConnectData() {
        return mConnectData;
    }

    public String getDisplayName() {
        if (this.mDisplayName == null) {
            // The static overload never returns null, so the value is computed once and reused
            // until setDisplayName replaces it.
            this.mDisplayName = getDisplayName(mEmail, mName, mLastName, mNick);
        }

        return this.mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * Built lazily from mEmail, which must be non-null whenever the cache is empty.
     */
    public String getEmailWords() {
        if (mEmailWords == null) {
            mEmailWords = getEmailWords(this.mEmail);
        }

        return mEmailWords;
    }

    public String getGender() {
        return mGender;
    }

    @Override
    public Long getId() {
        return mId;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    @Nullable
    public String getLabelsString() {
        return mLabels;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getName() {
        return mName;
    }

    /**
     * Words come from the display name, so a contact with no name parts is indexed by its nick or
     * its email.
     */
    public String getNameWords() {
        if (mNameWords == null) {
            mNameWords = getNameWords(getDisplayName());
        }

        return mNameWords;
    }

    public String getNick() {
        return mNick;
    }

    /**
     * Holds an ArrayList for contacts built in code, or the collection ORMLite filled when the
     * contact was loaded.
     */
    public Collection<Phone> getPhones() {
        return mPhones;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getServerId() {
        return mServerId;
    }

    /**
     * Null unless ORMLite loaded the contact or setSocials was called.
     */
    public Collection<Social> getSocials() {
        return mSocials;
    }

    /**
     * Returns null whenever mLabels is null. Otherwise the labels are split once and cached; the
     * list from Arrays.asList is fixed-size. A list passed in through the constructor is returned
     * as given.
     */
    @Nullable
    public List<String> getSplittedLabels() {
        if (mLabels == null) {
            return null;
        }
        if (mSplittedLabels == null) {
            mSplittedLabels = Arrays.asList(TextUtils.split(mLabels, LABEL_DELIMITER));
        }
        return mSplittedLabels;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public void setAvatarUri(String avatarUri) {
        this.mAvatarUri = avatarUri;
    }

    public void setConnectData(String connectData) {
        this.mConnectData = connectData;
    }

    /**
     * Overrides the cached value. Setting null makes the next getDisplayName compute it again.
     */
    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    @Override
    public void setId(Long id) {
        mId = id;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNick(String nick) {
        this.mNick = nick;
    }

    /**
     * Replaces the collection. copy() later calls addAll on it, so it must not be null at that
     * point.
     */
    public void setPhones(Collection<Phone> phones) {
        mPhones = phones;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public void setSocials(Collection<Social> socials) {
        mSocials = socials;
    }

    @SuppressLint("FieldGetter")
    @Override
    public String toString() {
        return getDisplayName() + "<" + getEmail() + ">";
    }

    @Override
    public int compareTo(Contact another) {
        // Orders contacts by case-sensitive email only. Two contacts with the same email compare
        // as 0 even when equals is false, and a null email on either side throws.
        return mEmail.compareTo(another.getEmail());
    }

    @Override
    public Contact copy(){
        // Returns a copy made by the copy constructor, so phones and socials are shared rather
        // than duplicated.
        return new Contact(this);
    }

    /**
     * Only email is required. Every other field defaults to null, or 0 for priority.
     */
    public static class Builder {

        private String name;
        private String lastName;
        private String displayName;
        private String nick;
        private final String email;
        private int priority;
        private String account;
        private String gender;
        private String company;
        private String jobTitle;
        private String boss;
        private String address;
        private String comment;
        private String birthday;
        private List<String> labels = null;
        private String connectData;
        private String serverId;

        public Builder(@NonNull String email) {
            this.email = email;
        }

        /**
         * Display name and connect data are set after construction because the constructor takes
         * neither. A null display name is computed later by getDisplayName.
         */
        public Contact build() {
            Contact result = new Contact(email, name, lastName, nick, priority, account, gender, company, jobTitle,
                    boss, address, comment, birthday, labels, serverId);
            result.setDisplayName(displayName);
            result.setConnectData(connectData);
            return result;
        }

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        /**
         * Stores "day%month", adding "%year" only when the year is positive. For example, (7, 11,
         * 0) gives "7%11" and (7, 11, 1985) gives "7%11%1985". An invalid day or month leaves any
         * earlier birthday unchanged.
         */
        public Builder birthday(int day, int month, int year) {
            if (isValidDay(day) && isValidMonth(month)) {
                StringBuilder birthdayBuilder = new StringBuilder();
                birthdayBuilder.append(day).append(BIRTHDAY_DELIMITER).append(month);
                if (year > 0) {
                    birthdayBuilder.append(BIRTHDAY_DELIMITER).append(year);
                }
                this.birthday = birthdayBuilder.toString();
            }
            return this;
        }

        public Builder boss(String boss) {
            this.boss = boss;
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder company(String company) {
            this.company = company;
            return this;
        }

        public Builder connectData(String connectData){
            this.connectData = connectData;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder gender(String gender){
            this.gender = gender;
            return this;
        }

        public Builder jobTitle(String jobTitle){
            this.jobTitle = jobTitle;
            return this;
        }

        /**
         * Keeps the list reference. build joins it into the stored string and also caches the same
         * list.
         */
        public Builder labels(List<String> labels) {
            this.labels = labels;
            return this;
        }

        public Builder lastName(String lastName){
            this.lastName = lastName;
            return this;
        }

        public Builder name(String name){
            this.name = name;
            return this;
        }

        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder priority(int priority){
            this.priority = priority;
            return this;
        }

        public Builder serverId(String serverId){
            this.serverId = serverId;
            return this;
        }
    }
}
