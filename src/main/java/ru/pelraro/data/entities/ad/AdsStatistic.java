/*
 * Maps the AdsStatistic table, each row keyed by a generated integer _id.
 */
package ru.pelraro.data.entities.ad;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AdsStatistic {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mId;
}
