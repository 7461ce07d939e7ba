/*
 * Checks that MailUriMapper reports a content type for each URI made by its own static builders,
 * and throws IllegalArgumentException for a URI it does not match. Each type is a prefix constant
 * plus a table suffix. A folder's message URI still gets the list prefix, CONTENT_TYPE, while one
 * order item gets CONTENT_ITEM_TYPE.
 */
package ru.pelraro.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailUriMapperTest {
    private final MailUriMapper mapper = new MailUriMapper();

    @Test
    public void typesOfTheUrisItBuilds() {
        assertEquals(MailUriMapper.CONTENT_TYPE + "folder", mapper.getContentType(MailUriMapper.getFolderContentUri("me")));
        assertEquals(MailUriMapper.CONTENT_TYPE + "mail_message", mapper.getContentType(MailUriMapper.getFolderItemUri("me", "5")));
        assertEquals(MailUriMapper.CONTENT_ITEM_TYPE + "order_item", mapper.getContentType(MailUriMapper.getOrderItemUri("me", 3, 7)));
        assertEquals(MailUriMapper.CONTENT_TYPE + "filters_table", mapper.getContentType(MailUriMapper.getFilterContentUri("me")));
    }

    @Test
    public void unknownUriThrows() {
        // The path account/me/session matches none of the mapper's patterns, so getContentType
        // throws instead of returning a type.
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getContentType(Uri.parse("content://" + MailContentProvider.AUTHORITY + "/account/me/session")));
    }
}
