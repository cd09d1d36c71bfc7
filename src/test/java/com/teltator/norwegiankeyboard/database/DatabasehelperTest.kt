/*
 * Databasehelper's word searches put their results into the static Constant.name_ArrayList and
 * id_ArrayList rather than returning them, so each assertion reads those lists after a call. The
 * first test copies the bundled word list with createDatabase and opens it with openDatabase
 * before searching. The second test does neither and expects both lists cleared.
 */
package com.teltator.norwegiankeyboard.database

import com.teltator.norwegiankeyboard.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The prefix search over the bundled word list (assets/Norwegian.sqlite) that suggestions rest on. */
@RunWith(RobolectricTestRunner::class)
class DatabasehelperTest {

    @Test
    fun prefixSearchIsSortedAtMostSixteenAndEmptyWithoutMatch() {
        val db = Databasehelper(RuntimeEnvironment.getApplication())
        db.createDatabase()
        db.openDatabase()
        // Both search methods are checked against the same rules through bound references.
        for (search in listOf(db::getWordsNameApp, db::getWordsName)) {
            // The spaces around " hu " do not stop matching: all results start with "hu", there
            // are exactly 16 of them, and they are sorted.
            search(" hu ")
            // Copied because the next search rewrites the same list.
            val words = Constant.name_ArrayList.toList()
            assertEquals(16, words.size)
            // The id list has one entry per word.
            assertEquals(16, Constant.id_ArrayList.size)
            assertTrue(words.all { it.startsWith("hu") })
            assertEquals(words.sorted(), words)
            search("hul")
            // "hul" has exactly three matches, in sorted order.
            assertEquals(listOf("hulder", "hule", "hull"), Constant.name_ArrayList)
            search("qx")
            // Joining the lists checks both are empty after a search with no match.
            assertEquals(emptyList<String>(), Constant.name_ArrayList + Constant.id_ArrayList)
        }
    }

    // The system keyboard may search before the app ever copied the word list: nothing is found.
    @Test
    fun searchWithoutTheWordListFindsNothing() {
        val db = Databasehelper(RuntimeEnvironment.getApplication())
        for (search in listOf(db::getWordsNameApp, db::getWordsName)) {
            // A word is seeded first to show that the failed search clears earlier results; the
            // call still returns true.
            Constant.name_ArrayList.add("hus")
            assertTrue(search("hu"))
            assertEquals(emptyList<String>(), Constant.name_ArrayList + Constant.id_ArrayList)
        }
    }
}
