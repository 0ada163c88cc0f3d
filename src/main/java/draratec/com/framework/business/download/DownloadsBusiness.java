/*
 * Exposes local Download records through one DownloadsData instance. Each method passes straight
 * to it and returns its result, and no network request is involved.
 */
package draratec.com.framework.business.download;

import java.util.List;
import java.util.Map;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.downloads.DownloadsData;
import draratec.com.framework.models.database.Download;
import draratec.com.framework.models.generic.ItemsListModel;

public class DownloadsBusiness extends BaseBusiness {
    private final DownloadsData mDataManager = new DownloadsData();

    public Download addUpdateItem(Download iItem) {
        return this.mDataManager.createItem(iItem);
    }

    public void clearDownloads() {
        this.mDataManager.clearTable();
    }

    public void deleteItem(Download iItem) {
        this.mDataManager.deleteItem(iItem);
    }

    /**
     * Runs the same query as getItemsList below, since both pass the parameters to
     * DownloadsData.getItemsList.
     */
    public List<Download> getDownloadList(ItemsListModel iParams) {
        return this.mDataManager.getItemsList(iParams);
    }

    /**
     * The two overloads look a record up either by its Long id or by a parameter map.
     */
    public Download getItem(Long iRemId) {
        return this.mDataManager.getItem(iRemId);
    }

    public Download getItem(Map<String, Object> iParams) {
        return this.mDataManager.getItem(iParams);
    }

    public List<Download> getItemsList(ItemsListModel iParams) {
        return this.mDataManager.getItemsList(iParams);
    }

    public Download updateItem(Download iItem) {
        return this.mDataManager.updateItem(iItem);
    }
}
