package contract;

import com.jalrovik.app.base.BaseView;

/**
 * The screen that SaveImagePresenter saves a snapshot for.
 */
public interface SaveImageView extends BaseView {

    /**
     * filePath is the saved file, or null when saving failed.
     */
    void onLocalSave(boolean succeed, String filePath);
}
