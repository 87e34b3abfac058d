/*
 * Wraps a raw SQL string and an optional argument array as a query that the androidx SQLite layer
 * can run. When the statement is prepared, bindTo hands the arguments to the companion binder. The
 * binder walks them in order, assigning 1-based positions, and maps each Kotlin value type to the
 * matching SQLite bind call.
 */
package app.db.query

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class SimpleQuery(
    query: String,
    private val args: Array<out Any?>?
) : SupportSQLiteQuery {

    /**
     * With no arguments, argCount is 0 and bindTo binds nothing.
     */
    @JvmOverloads
    constructor(query: String) : this(query, null)

    override val sql: String = query

    /**
     * A null argument array counts as zero arguments.
     */
    override val argCount: Int
        get() = args?.size ?: 0

    override fun bindTo(statement: SupportSQLiteProgram) {
        ArgBinder.bindArgs(statement, args)
    }

    companion object ArgBinder {
        private fun bindValue(statement: SupportSQLiteProgram, position: Int, arg: Any?) {
            // Float is widened to double, and Int, Short and Byte are widened to long. Boolean
            // becomes 1 or 0, so true at position 2 becomes bindLong(2, 1).
            when (arg) {
                null -> statement.bindNull(position)
                is ByteArray -> statement.bindBlob(position, arg)
                is Float -> statement.bindDouble(position, arg.toDouble())
                is Double -> statement.bindDouble(position, arg)
                is Long -> statement.bindLong(position, arg)
                is Int -> statement.bindLong(position, arg.toLong())
                is Short -> statement.bindLong(position, arg.toLong())
                is Byte -> statement.bindLong(position, arg.toLong())
                is String -> statement.bindString(position, arg)
                is Boolean -> statement.bindLong(position, if (arg) 1 else 0)
                else -> {
                    // Any other type, such as a Char, throws here, and positions before it have
                    // already been bound.
                    throw IllegalArgumentException(
                    ("Cannot bind $arg at index $position Supported types:" +
                     " Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"))
                }
            }
        }

        // Binds the arguments to the statement using 1-based positions
        fun bindArgs(statement: SupportSQLiteProgram, argsStatic: Array<out Any?>?) {
            var index = 1
            // A null array returns at once without binding. For the arguments ["a", 5], this calls
            // bindString(1, "a") and then bindLong(2, 5).
            for (arg in argsStatic ?: return) {
                bindValue(statement, index++, arg)
            }
        }
    }
}
