/*
 * Wraps a database handle as a SqlConnection. Each SQL string is prepared as one of two statement
 * types, chosen by its first three characters, and closing the connection closes the handle.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class SqliteConnection implements SqlConnection {
	public final ErrorSink database;

	@Override
	public SqlStatement prepare(String sql) {
		ErrorSink database = this.database;
		// Throws NullPointerException early if the handle is null.
		database.getClass();
		String trimmed = StringsKt.e0(sql).toString();
		// Text shorter than three characters skips classification and goes straight to
		// SimpleStatement.
		if (trimmed.length() >= 3) {
			// Upper-casing in Locale.ROOT keeps locale rules, such as the Turkish dotless i, from
			// changing the prefix.
			String prefix = trimmed.substring(0, 3).toUpperCase(Locale.ROOT);
			// The hash is tested first, and equals confirms only on a hash match.
			int hash = prefix.hashCode();
			boolean arrayBound;
			if (hash == 79487) {
				arrayBound = prefix.equals("");
			} else if (hash == 81978) {
				arrayBound = prefix.equals("");
			} else {
				arrayBound = hash == 85954 && prefix.equals("");
			}

			if (arrayBound) {
				// The binding arrays start at length zero. The statement keeps the original,
				// untrimmed SQL.
				ArrayBoundStatement statement = new ArrayBoundStatement(database, sql);
				statement.bindingTypes = new int[0];
				statement.longBindings = new long[0];
				statement.doubleBindings = new double[0];
				statement.stringBindings = new String[0];
				statement.blobBindings = new byte[0][];
				return statement;
			}
		}

		// Every prefix that is not matched ends here, also with the untrimmed SQL.
		return new SimpleStatement(database, sql);
	}

	@Override
	public void close() throws IOException {
		this.database.close();
	}

	public SqliteConnection(ErrorSink database) {
		super();
		this.database = database;
	}
}
