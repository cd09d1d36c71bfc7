/*
 * Provides Norwegian.sqlite, a prebuilt word database copied from the app's assets into its
 * database folder, and runs prefix searches over its Norwegian table. createDatabase must run
 * before any query so that the file exists. Searches return no data; they fill the shared
 * Constant.id_ArrayList and Constant.name_ArrayList, which callers read afterwards. openDatabase
 * keeps a read-write handle separate from the helper's own connection, and closeDataBase closes
 * both.
 */
package com.teltator.norwegiankeyboard.database

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import android.widget.Toast
import com.teltator.norwegiankeyboard.utils.Constant
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class Databasehelper(private val myContext: Context) :
    SQLiteOpenHelper(myContext, DATABASE_NAME, null, DATABASE_VERSION) {
    private var myDataBase: SQLiteDatabase? = null
    // Database path: the folder the helper's own readableDatabase opens its file in
    private val DATABASE_PATH = myContext.getDatabasePath(DATABASE_NAME).parent + "/"

    init {
        Log.d("Gujarati : pakeg", myContext.packageName)
        Log.e("Gujarati : pakeg", myContext.packageName)
    }

    /**
     * On first run, the readableDatabase access makes SQLiteOpenHelper create the folder and an
     * empty file. close then releases it, and copyDataBase overwrites the file with the asset. An
     * IOException during the copy is rethrown as an Error.
     */
    @Throws(IOException::class)
    fun createDatabase() {

        // If database not exists copy it from the assets
        val mDataBaseExist = checkDataBase()
        if (mDataBaseExist) {
            Log.v("DB Exists", "db exists")
        }
        if (!mDataBaseExist) {
            readableDatabase
            try {
                // Copy the database from assests
                close()
                copyDataBase()
            } catch (mIOException: IOException) {
                throw Error("Error copying database")
            }
        }
    }

    // Check database already exist or not
    private fun checkDataBase(): Boolean {

        // Only the file's presence is checked, so an empty or partly written file counts as
        // existing and is not copied again.
        var checkDb = false
        try {
            val myPath = DATABASE_PATH + DATABASE_NAME
            val dbfile = File(myPath)
            checkDb = dbfile.exists()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return checkDb
    }

    // Copies database from local assets-folder to the just created empty
    // database in the system folder, from where it can be accessed and handled.
    // This is done by transferring byte stream.
    @Throws(IOException::class)
    private fun copyDataBase() {

        // Path to the just created empty db
        val outFileName = DATABASE_PATH + DATABASE_NAME
        // Open the empty db as the output stream
        val myOutput: OutputStream = FileOutputStream(outFileName)
        // Open your local db as the input stream
        val myInput = myContext.assets.open(DATABASE_NAME)
        // transfer bytes from the inputfile to the outputfile
        val buffer = ByteArray(1024)
        // read returns -1 at the end of the stream, which ends the loop, and only the bytes
        // actually read, at most 1024 per pass, are written.
        var length: Int
        while (myInput.read(buffer).also { length = it } > 0) {

            myOutput.write(buffer, 0, length)
        }

        // Close the streams
        myInput.close()
        myOutput.flush()
        myOutput.close()
    }

    /**
     * Removes the file directly; the next createDatabase call copies the asset again.
     */
    fun db_delete() {
        val file = File(DATABASE_PATH + DATABASE_NAME)
        if (file.exists()) {
            file.delete()
            println("delete database file.")
        }
    }

    @Throws(SQLException::class)
    fun openDatabase() {

        // Open the database
        val myPath = DATABASE_PATH + DATABASE_NAME
        // Opens a second connection to the same file; it throws if the file has not been created
        // yet.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE)
        if (myDataBase!!.isOpen) {
            Log.d("Gujarati : ", "database is open")
        } else {
            Log.d("Gujarati : ", "database is not open")
        }
    }

    @Synchronized
    @Throws(SQLException::class)
    fun closeDataBase() {
        if (myDataBase != null) myDataBase!!.close()
        super.close()
    }

    /**
     * The tables come from the copied asset, so no schema is created here.
     */
    override fun onCreate(db: SQLiteDatabase) {}
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        // This runs only after DATABASE_VERSION is raised above the version stored in the file;
        // deleting the file lets the next createDatabase call copy the asset again.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.")
            db_delete()
        }

    }

    companion object {
        private val DATABASE_NAME = "Norwegian.sqlite"
        val DATABASE_VERSION = 1
    }

    // ****************** DATA RETREIVE FUNCTION HERE ***********
    fun showAll() {
        Log.d("Gujarati : Entry", "Entry")
        val db = this.readableDatabase
        try {
            // Logs the first two columns of every row and shows a toast when the table is empty;
            // nothing is returned.
            var c = db.rawQuery("SELECT * FROM Norwegian", null)
            while (c.moveToNext()) {
                Log.d("Gujarati id; ", c.getString(0))
                Log.d("Gujarati word; ", c.getString(1))
            }
            Log.d("Gujarati : data1 ", c.toString())
            if (c.count == 0) {
                Log.d("Gujarati : ", "Data Not Avalable Please Add the data")
                Toast.makeText(
                    myContext,
                    "Data Not Avalable Please Add the data",
                    Toast.LENGTH_LONG
                ).show()
            }
            Log.d("Gujarati : cursor", c.toString())
            c.close()
        } catch (e: IndexOutOfBoundsException) {
            Toast.makeText(myContext,
                "else Data Not Avalable Please Add the data",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // ****************** DATA RETREIVE FUNCTION HERE ***********

    fun getWordsName(name: String): Boolean {
        val db = this.readableDatabase
        var cursor: Cursor? = null
        try {
            // Both shared lists are cleared first, so afterwards they hold only this search's
            // results, with id and word at matching indexes.
            Constant.name_ArrayList.clear()
            Constant.id_ArrayList.clear()
            val query = "SELECT id, word FROM Norwegian where word like ? Order by word ASC limit 16 "

            // The trimmed input followed by % gives a prefix match. For example, "hus" becomes
            // "hus%" and returns up to 16 words starting with it, in alphabetical order.
            cursor = db.rawQuery(query, arrayOf(name.trim() + "%"))
            cursor.count

            // On an empty result moveToFirst fails and getString throws an
            // IndexOutOfBoundsException subclass, caught below, which leaves both lists empty.
            cursor.moveToFirst()
            Constant.id_ArrayList.add(cursor.getString(cursor.getColumnIndex("id")))
            Constant.name_ArrayList.add(cursor.getString(cursor.getColumnIndex("word")))

            Log.d("Gujarati: nm_search", Constant.name_ArrayList.toString())
            Log.d("Gujarati: ID_search", Constant.id_ArrayList.toString())


            while (cursor.moveToNext()){
                Constant.id_ArrayList.add(cursor.getString(cursor.getColumnIndex("id")))
                Constant.name_ArrayList.add(cursor.getString(cursor.getColumnIndex("word")))
                Log.d("Gujarati: nm_search", Constant.name_ArrayList.toString())
                Log.d("Gujarati: ID_search", Constant.id_ArrayList.toString())
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cursor?.close()
        // The result is true even when nothing matched or the query failed; callers learn the
        // outcome only from the lists.
        return true
    }

    /**
     * Runs the same prefix search as getWordsName and fills the same shared lists. Its single
     * Exception handler also catches the empty-result case.
     */
    fun getWordsNameApp(name: String): Boolean {
        val db = this.readableDatabase
        var cursor: Cursor? = null
        try {
            Constant.name_ArrayList.clear()
            Constant.id_ArrayList.clear()
            val query = "SELECT id, word FROM Norwegian where word like ? Order by word ASC limit 16 "

            cursor = db.rawQuery(query, arrayOf(name.trim() + "%"))
            cursor.count

            cursor.moveToFirst()
            Constant.id_ArrayList.add(cursor.getString(cursor.getColumnIndex("id")))
            Constant.name_ArrayList.add(cursor.getString(cursor.getColumnIndex("word")))

            Log.d("Gujarati: nm_search", Constant.name_ArrayList.toString())
            Log.d("Gujarati: ID_search", Constant.id_ArrayList.toString())


            while (cursor.moveToNext()){
                Constant.id_ArrayList.add(cursor.getString(cursor.getColumnIndex("id")))
                Constant.name_ArrayList.add(cursor.getString(cursor.getColumnIndex("word")))
                Log.d("Gujarati: nm_search", Constant.name_ArrayList.toString())
                Log.d("Gujarati: ID_search", Constant.id_ArrayList.toString())
            }
        }  catch (e: Exception) {
            e.printStackTrace()
        }
        cursor?.close()
        return true
    }


}
