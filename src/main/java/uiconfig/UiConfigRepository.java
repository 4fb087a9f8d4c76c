/*
 * Process-wide repository that wraps a UiConfigDao from XYStatelessDataBase, storing, reading,
 * observing and deleting UiConfigEntity rows by key or scope. init must run before getInstance,
 * which otherwise returns null.
 */
package uiconfig;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.valvirex.android.database.XYStatelessDataBase;
import com.valvirex.android.database.dao.UiConfigDao;

import com.valvirex.android.database.entity.UiConfigEntity;

import java.util.List;

public class UiConfigRepository {

    private final UiConfigDao dao;
    public static UiConfigRepository instance;

    /**
     * The database is initialized before its DAO is fetched, and the DAO is kept for the
     * instance's lifetime.
     */
    private UiConfigRepository(Context context) {
        XYStatelessDataBase.init(context);
        this.dao = XYStatelessDataBase.getInstance().uiConfigDao();
    }


    public static UiConfigRepository getInstance() {
        return instance;
    }

    /**
     * Calls after the first, with any context, leave the existing instance in place.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            synchronized (UiConfigRepository.class) {
                if (instance == null) {
                    instance = new UiConfigRepository(context);
                }
            }
        }
    }

    public void saveConfig(UiConfigEntity uiConfigEntity) {
        dao.insert(uiConfigEntity);
    }

    public List<UiConfigEntity> getConfigsByScope(String scope) {
        return dao.getByScope(scope);
    }

    public UiConfigEntity getConfig(String configKey) {
        return dao.getByKey(configKey);
    }

    public LiveData<UiConfigEntity> observeConfig(String configKey) {
        return dao.observeByKey(configKey);
    }

    public LiveData<List<UiConfigEntity>> observeConfigs(String... configKey) {
        return dao.observeByKeys(configKey);
    }

    /**
     * Despite the name, these entities go to the DAO's update, while saveConfig goes through
     * insert.
     */
    public void saveConfigs(UiConfigEntity... uiConfigEntity) {
        dao.update(uiConfigEntity);
    }


    public void removeConfig(UiConfigEntity uiConfigEntity) {
        dao.delete(uiConfigEntity);
    }
}
