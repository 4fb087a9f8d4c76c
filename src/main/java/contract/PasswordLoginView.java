package contract;

import com.jalrovik.app.base.BaseView;

/**
 * The screen of PasswordLoginPresenter, which shows a loading state while a request runs.
 */
public interface PasswordLoginView extends BaseView {

    void showLoading();

    void hideLoading();

    void showErrorTips(String errorMsg);

    void showCheckPasswordDialog();
}
