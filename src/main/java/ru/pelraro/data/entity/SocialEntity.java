/*
 * Room row of table socials_table_name, holding one social account linked by social_contact. Every
 * field is final and is set only through the constructor, whose parameters Room matches to the
 * fields by name.
 */
package ru.pelraro.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "socials_table_name")
public class SocialEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private final long id;
    @ColumnInfo(name = "social_type")
    private final String socialType;
    @ColumnInfo(name = "social_account")
    private final String socialAccount;
    @ColumnInfo(name = "social_display_name")
    private final String socialDisplayName;
    @ColumnInfo(name = "social_contact")
    private final long socialContact;

    /**
     * socialType, socialAccount and socialDisplayName may be null, since their columns lack NOT
     * NULL; socialContact is a primitive stored as NOT NULL.
     */
    public SocialEntity(long id, String socialType, String socialAccount, String socialDisplayName,
                        long socialContact) {
        this.id = id;
        this.socialType = socialType;
        this.socialAccount = socialAccount;
        this.socialDisplayName = socialDisplayName;
        this.socialContact = socialContact;
    }

    public long getId() {
        return id;
    }

    public String getSocialType() {
        return socialType;
    }

    public String getSocialAccount() {
        return socialAccount;
    }

    public String getSocialDisplayName() {
        return socialDisplayName;
    }

    public long getSocialContact() {
        return socialContact;
    }
}
