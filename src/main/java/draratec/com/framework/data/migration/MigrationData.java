package draratec.com.framework.data.migration;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.migration.MigrationLecture;
import draratec.com.framework.models.migration.MigrationLecture_Table;

import unnamed.HexEncoder;
import unnamed.Property;
import unnamed.ResultCallback;
import unnamed.SelectFields;
import unnamed.SelectQuery;

/**
 * Local table access for MigrationLecture rows. The list queries ignore the ItemsListModel and
 * apply no filter or ordering.
 */
public class MigrationData implements IDataBase<MigrationLecture> {


    @Override
    public List<MigrationLecture> addItemsRange(List<MigrationLecture> items) {
        // Each lecture is saved one at a time, and the same list object is returned.
        for (MigrationLecture lecture : items) {
            lecture.save();
        }
        return items;
    }

    @Override
    public void clearTable() {
        HexEncoder.delete(MigrationLecture.class).execute();
    }

    @Override
    public Integer countItems(ItemsListModel model) {
        return null;
    }

    @Override
    public void deleteItem(int id) {
        // Deletes only the row whose id matches. An id that matches nothing leaves the table
        // unchanged.
        HexEncoder.delete(MigrationLecture.class).where(MigrationLecture_Table.id.eq(id)).querySingle();
    }

    @Override
    public MigrationLecture getItem(Map<String, Object> params) {
        return null;
    }

    @Override
    public List<MigrationLecture> getItemsList(ItemsListModel model) {
        // An empty Property array selects every column, and every MigrationLecture row is
        // returned.
        return new SelectQuery(new SelectFields(new Property[0]), MigrationLecture.class).queryList();
    }

    @Override
    public void getItemsListAsync(ItemsListModel model, ResultCallback callback) throws IOException {
        new SelectQuery(new SelectFields(new Property[0]), MigrationLecture.class).async().queryListResultCallback(callback);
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
        item.update();
        return item;
    }
}
