/*
 * Connects the RTC engine's whiteboard and annotation callbacks to the whiteboard UI and view
 * model. setWhiteboardAdapter must be called before any callback or start, since these methods
 * call the adapter directly. Annotation states show or hide a notice and, for some idle reasons,
 * stop a running annotation. Whiteboard "start" and "stop" strings set the shared flag in
 * WhiteboardViewModel. startWhiteboard2 stops a whiteboard already shown in picture-in-picture
 * before it starts a new one, and then records a click event.
 */
package com.dalralia.call.repository;

import android.os.Message;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.adapter.JalrovikMeetingAdapter;
import com.dalralia.call.manager.BuriedPointTracker;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.WhiteboardViewModel;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.List;
import java.util.logging.Logger;

public class WhiteboardRepository {


  private static final String TAG = "WhiteboardRepository";

  private final Logger logger = Logger.getLogger("WhiteboardRepository");
  private JalrovikMeetingActivity activity;
  private WhiteboardViewModel whiteboardViewModel;
  private CallViewModel callViewModel;
  private JalrovikMeetingAdapter whiteboardAdapter;

  public WhiteboardRepository(JalrovikMeetingActivity activity) {
    this.activity = activity;
    whiteboardViewModel = activity.getViewModelProvider().get(WhiteboardViewModel.class);
    callViewModel = activity.getViewModelProvider().get(CallViewModel.class);
  }


  public void onAnnotationStateChanged(int callIndex, String state, String url, String reason,
      boolean isStart, String globalReason, String annotationReason) {
    logger.info("onAnnotationStateChanged callIndex: " + callIndex + ",state: " + state + ",url: " + url
        + ",reason: " + reason + ",isStart: " + isStart + ",globalReason: " + globalReason + ",annotationReason: " + annotationReason);
    if ("ANNOTATION_STATE_IDLE".equals(state)) {
      // Idle states with any other reason leave the notice and annotation untouched.
      if ("SIG:4448".equals(reason) || "SIG:433".equals(reason) || "SIG:433".equals(annotationReason)) {
        whiteboardAdapter.hideNotice();
        // Stops only when the view model says an annotation is running, then clears the flag so
        // repeated idle callbacks do not stop it twice.
        if (whiteboardViewModel.isAnnotationStarted()) {
          ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).stopAnnotation();
          whiteboardViewModel.setAnnotationStarted(false);
        }
      }
    } else if ("ANNOTATION_STATE_SENDING".equals(state)) {
      whiteboardAdapter.showNotice();
    }
  }

  public void drawWhiteboardLine(String lineText) {
    whiteboardAdapter.showText(lineText);
  }

  public void updateWhiteboardLines(List<String> whiteBoardLines) {
    Message message = Message.obtain();
    message.obj = whiteBoardLines;
    whiteboardAdapter.showMessage(whiteBoardLines);
  }

  public void onWhiteboardStateChanged(String state) {
    logger.info("onWhiteboardStateChanged state: " + state);
    // Only "start" and "stop" change the flag; any other state is logged and ignored.
    switch (state) {
      case "start":
        whiteboardViewModel.setShareWb(true);
        break;
      case "stop":
        whiteboardViewModel.setShareWb(false);
        break;
      default:
        break;
    }
  }

  public void setWhiteboardAdapter(JalrovikMeetingAdapter adapter) {
    this.whiteboardAdapter = adapter;
  }

  public void startWhiteboard2() {
    logger.info("startWhiteboard isShowingWhiteboard: " + whiteboardAdapter.isPipShowing());
    // Closes the shown whiteboard first so that starting again begins from a stopped state.
    if (whiteboardAdapter.isPipShowing()) {
      stopWhiteboard2();
    }
    XYRTCEngineProvider.getEngine().startWhiteboard();
    // Records a click in the content area tagged "whiteboard", with the current call URI and
    // meeting id.
    BuriedPointTracker.getInstance().track("click", "content", "", callViewModel.getCallUri(), callViewModel.getConfMeetingId(), "whiteboard");
  }

  public void stopWhiteboard2() {
    logger.info("stopWhiteboard");
    XYRTCEngineProvider.getEngine().stopWhiteboard();
  }
}
