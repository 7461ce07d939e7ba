/*
 * Gives Contact entities an ORMLite DAO keyed by Long ids; the constructor forwards to BaseDaoImpl
 * and lets its SQLException propagate.
 */
package ru.pelraro.data.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.pelraro.domain.Contact;

public class OrmLiteContactDao extends BaseDaoImpl<Contact, Long> {

    public OrmLiteContactDao(ConnectionSource connectionSource, Class<Contact> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
