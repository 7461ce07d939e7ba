package ru.pelraro.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private static Contact stored(String birthday, String labels) {
        return new Contact(4, "a@b.ru", null, null, null, null, null, 0, null, null, null, null, null, null, null, null,
                birthday, labels, null);
    }

    @Test
    public void displayNamePrecedence() {
        // First and last name give "last first". Either one is used alone when the other is null
        // or empty. After that comes the nickname, then the email. With everything null the result
        // is "" rather than null.
        assertEquals("Petrov Ivan", Contact.getDisplayName("e", "Ivan", "Petrov", "nick"));
        assertEquals("Ivan", Contact.getDisplayName("e", "Ivan", "", "nick"));
        assertEquals("Petrov", Contact.getDisplayName("e", null, "Petrov", "nick"));
        assertEquals("nick", Contact.getDisplayName("e", "", null, "nick"));
        assertEquals("e", Contact.getDisplayName("e", null, null, ""));
        assertEquals("", Contact.getDisplayName(null, null, null, null));
        // An explicit displayName overrides the computed one.
        assertEquals("Boss", new Contact.Builder("e").name("Ivan").displayName("Boss").build().getDisplayName());
    }

    @Test
    public void nameAndEmailWordsWithRetranslation() {
        // Words are lower-cased and each is followed by "*", after a leading "*". The order is
        // last name, first name, then "last first", each followed by the same text as typed on the
        // other keyboard layout, Latin or Cyrillic.
        assertEquals("*petrov*зуекщм*ivan*шмфт*petrov ivan*зуекщм шмфт*",
                new Contact.Builder("e").name("Ivan").lastName("Petrov").build().getNameWords());
        // A one-word name gives its word and its retranslation, and the pair appears twice.
        assertEquals("*привет*ghbdtn*привет*ghbdtn*", Contact.getNameWords("Привет"));
        // Email words are the local part, its dot-separated pieces, then the whole address, each
        // lower-cased and followed by its retranslation. Without a dot the pieces are left out, as
        // the next line shows, and an address without "@" gives "".
        assertEquals("*ivan.petrov*шмфтюзуекщм*ivan*шмфт*petrov*зуекщм*ivan.petrov@mail.ru*шмфтюзуекщм@ьфшдюкг*",
                Contact.getEmailWords("Ivan.Petrov@Mail.ru"));
        assertEquals("*ivan*шмфт*ivan@mail.ru*шмфт@ьфшдюкг*", new Contact.Builder("ivan@mail.ru").build().getEmailWords());
        assertEquals("", Contact.getEmailWords("no-domain"));
    }

    @Test
    public void birthdayIsBuiltAndParsed() {
        // Encoded as day%month%year. Year 0 leaves the year off, and day 32 or month 13 stores no
        // birthday at all.
        assertEquals("5%3%1990", new Contact.Builder("e").birthday(5, 3, 1990).build().getBirthdayString());
        assertEquals("5%3", new Contact.Builder("e").birthday(5, 3, 0).build().getBirthdayString());
        assertNull(new Contact.Builder("e").birthday(32, 3, 1990).build().getBirthdayString());
        assertNull(new Contact.Builder("e").birthday(5, 13, 1990).build().getBirthdayString());
        Birthday full = stored("7%8%1990", null).getBirthday();
        assertEquals(Arrays.asList(7, 8, 1990), Arrays.asList(full.getDay(), full.getMonth(), full.getYear()));
        // Parsing accepts a missing or non-numeric year as a null year. A literal "0" parses as
        // year 0, although the builder never writes it.
        assertNull(stored("7%8", null).getBirthday().getYear());
        assertNull(stored("7%8%year", null).getBirthday().getYear());
        assertEquals(Integer.valueOf(0), stored("7%8%0", null).getBirthday().getYear());
        // One part, four parts, a non-numeric day, day 0 and month 13 each make the whole birthday
        // null.
        for (String rejected : new String[]{"7", "7%8%9%10", "x%8", "0%8", "7%13"}) {
            assertNull(rejected, stored(rejected, null).getBirthday());
        }
        assertNull(stored(null, null).getBirthday());
    }

    @Test
    public void labelsAreJoinedAndSplit() {
        // Labels are joined with ";%;" and split on it again. No stored string gives a null list,
        // not an empty one.
        assertEquals("a;%;b", new Contact.Builder("e").labels(Arrays.asList("a", "b")).build().getLabelsString());
        assertEquals(Arrays.asList("x", "y"), stored(null, "x;%;y").getSplittedLabels());
        assertNull(stored(null, null).getSplittedLabels());
    }

    @Test
    public void copyKeepsDataButNotIdAndOrdersByEmail() {
        Contact origin = stored("7%8", "x");
        origin.getPhones().add(new Phone(origin, 1, "+7 900"));
        // The copy resets the id to 0 and gets its own phone list with the same contents, so
        // editing one list leaves the other alone.
        Contact copy = origin.copy();
        assertEquals(0L, (long) copy.getId());
        assertEquals(origin.getPhones(), copy.getPhones());
        assertTrue(origin.getPhones() != copy.getPhones());
        assertEquals(Arrays.asList("a@b.ru", "7%8", "x"), Arrays.asList(copy.getEmail(), copy.getBirthdayString(), copy.getLabelsString()));
        assertTrue(new Contact.Builder("a@x").build().compareTo(new Contact.Builder("b@x").build()) < 0);
        // Two separately built, identical contacts collapse into one set entry, so equals and
        // hashCode compare values.
        assertEquals(1, new HashSet<>(Arrays.asList(stored("7%8", "x"), stored("7%8", "x"))).size());
    }

    @Test
    public void phonesEqualOnTypeAndNormalizedNumber() {
        // Phones are equal when their first int argument, the type, matches and their numbers
        // agree once formatting is removed. The owner contact and the id are ignored, and either a
        // different type or a different digit breaks equality.
        Phone formatted = new Phone(null, 1, "+7 (912) 345-67-89");
        Phone plain = new Phone(stored(null, null), 9, 1, "+79123456789");
        assertEquals(formatted, plain);
        assertEquals(formatted.hashCode(), plain.hashCode());
        assertNotEquals(formatted, new Phone(null, 2, "+79123456789"));
        assertNotEquals(formatted, new Phone(null, 1, "+79123456780"));
    }
}
