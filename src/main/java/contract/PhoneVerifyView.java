package contract;

import com.jalrovik.app.base.BaseView;
import com.valvirex.android.rest.model.delete.DeleteCheckResponse;

/**
 * The screen of AccountSecurityPresenter, which shows a loading state while a request runs.
 */
public interface PhoneVerifyView extends BaseView {

    void showLoading();

    void hideLoading();

    void showAuthentication();

    void showAccountDeleteConfirm();

    void showAccountDeleteFailure(DeleteCheckResponse response);

    void showErrorTips(String content);
}
