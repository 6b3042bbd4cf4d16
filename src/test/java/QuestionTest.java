/*
 * Checks Question's constructor. Each instance keeps its own text, answers and indexes; the pack
 * id text is parsed as an integer; and Config.debug makes construction print the right answer's
 * letter.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuestionTest {

    private static Question question(final String a, final int answerIndex, final String pack) {
        // Passes text, four answers, answerIndex, then 1, which the test reads back as
        // fiftyFiftyIndex, then 5, which is never checked, and the pack id text.
        return new Question("Which?", a, "b", "c", "d", answerIndex, 1, 5, pack);
    }

    @Test
    public void questionsKeepTheirOwnFields() {
        final Question first = question("a", 2, "17");
        final Question second = question("z", 0, "18");
        assertEquals("Which?", first.text);
        assertArrayEquals(new String[] { "a", "b", "c", "d" }, first.answers);
        // The second question's "z" leaves the first's answers alone, so the array is not shared.
        assertArrayEquals(new String[] { "z", "b", "c", "d" }, second.answers);
        assertEquals(2, first.answerIndex);
        assertEquals(1, first.fiftyFiftyIndex);
        assertEquals(17, first.packId);
    }

    @Test(expected = NumberFormatException.class)
    public void packIdMustBeANumber() {
        question("a", 0, "pack");
    }

    @Test
    public void debugPrintsTheRightAnswer() {
        assertFalse(CameraCanvasTest.printed(() -> question("a", 2, "1")).contains("Answer"));
        Config.debug = true;
        try {
            assertTrue(CameraCanvasTest.printed(() -> question("a", 2, "1"))
                    .contains("!!!!!!!!!Answer: C!!!!!!!!!"));
            // An answerIndex of -1 prints D, as this check shows.
            assertTrue(CameraCanvasTest.printed(() -> question("a", -1, "1"))
                    .contains("!!!!!!!!!Answer: D!!!!!!!!!"));
        } finally {
            // Static, so it is reset even on failure.
            Config.debug = false;
        }
    }
}
