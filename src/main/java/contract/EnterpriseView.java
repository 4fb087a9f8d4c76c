package contract;

import com.jalrovik.app.base.BaseView;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;

/**
 * The screen that EnterpriseCreatePresenter hands the login data to once the service is bound.
 */
public interface EnterpriseView extends BaseView {

    void updateLoginResponse(LoginResponse loginResponse);

    void updateCloudMeetingRoom(CloudMeetingRoom cloudMeetingRoom);
}
