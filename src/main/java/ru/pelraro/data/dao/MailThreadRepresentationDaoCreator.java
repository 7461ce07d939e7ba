/*
 * Binds BaseDaoCreator to MailThreadRepresentation with Integer ids; the constructor only forwards
 * the entity class.
 */
package ru.pelraro.data.dao;

import ru.pelraro.data.entities.MailThreadRepresentation;

public class MailThreadRepresentationDaoCreator extends BaseDaoCreator<MailThreadRepresentation, Integer> {

    public MailThreadRepresentationDaoCreator(Class<MailThreadRepresentation> clazz) {
        super(clazz);
    }
}
