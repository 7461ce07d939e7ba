/*
 * Binds BaseDaoCreator to MailThread with Integer ids; the caller supplies MailThread.class.
 */
package ru.pelraro.data.dao;

import ru.pelraro.data.entities.MailThread;

public class MailThreadDaoCreator extends BaseDaoCreator<MailThread, Integer> {

    public MailThreadDaoCreator(Class<MailThread> clazz) {
        super(clazz);
    }
}
