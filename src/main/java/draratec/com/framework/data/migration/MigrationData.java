/*
 * Stores MigrationLecture rows in the local DBFlow database behind the IDataBase interface. Writes
 * go through each model's own save or update, and deletes go through Delete.table. Reads select
 * every column of the table, either directly or through a DBFlow async transaction that reports to
 * a callback.
 */
package draratec.com.framework.data.migration;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.migration.MigrationLecture;
import draratec.com.framework.models.migration.MigrationLecture_Table;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class MigrationData implements IDataBase<MigrationLecture> {


    @Override
    public List<MigrationLecture> addItemsRange(List<MigrationLecture> items) {
        // Saves one row at a time on the calling thread and returns the same list it was given.
        for (MigrationLecture lecture : items) {
            lecture.save();
        }
        return items;
    }

    @Override
    public void clearTable() {
        // Removes every MigrationLecture row.
        Delete.table(MigrationLecture.class);
    }

    @Override
    public Integer countItems(ItemsListModel model) {
        return null;
    }

    @Override
    public void deleteItem(int id) {
        // Deletes only the rows whose id column equals the given id.
        Delete.table(MigrationLecture.class, MigrationLecture_Table.id.eq(id));
    }

    @Override
    public MigrationLecture getItem(Map<String, Object> params) {
        return null;
    }

    @Override
    public List<MigrationLecture> getItemsList(ItemsListModel model) {
        // An empty property array makes DBFlow select all columns; no filter or ordering is
        // applied.
        return new From<>(new Select(new IProperty[0]), MigrationLecture.class).queryList();
    }

    @Override
    public void getItemsListAsync(ItemsListModel model, QueryTransaction.QueryResultListCallback callback) throws IOException {
        // Runs the same select-all query as a DBFlow async transaction, so results reach the
        // callback instead of being returned.
        new From<>(new Select(new IProperty[0]), MigrationLecture.class).async().queryListResultCallback(callback).execute();
    }

    @Override
    public MigrationLecture updateItem(MigrationLecture lecture) {
        lecture.update();
        return lecture;
    }

    @Override
    public MigrationLecture createItem(MigrationLecture lecture) {
        lecture.save();
        return lecture;
    }


    @Override
    public MigrationLecture updateItemAsync(MigrationLecture item) {
        // Runs update() on the calling thread, as updateItem does.
        item.update();
        return item;
    }
}
