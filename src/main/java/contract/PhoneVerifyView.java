package contract;

import com.jalrovik.app.base.BaseView;

/**
 * The screen of AccountSecurityPresenter, which shows a loading state while a request runs.
 */
public interface PhoneVerifyView extends BaseView {

    void showLoading();

    void hideLoading();
}
