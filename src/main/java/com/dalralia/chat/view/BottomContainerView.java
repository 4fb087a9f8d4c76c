/*
 * Builds the chat input bar: it inflates a layout, keeps references to its input field, emoji
 * button, target selector and send button, and resizes them as the text changes. Every text edit
 * flows through the TextWatcher into updateInputLayout, which shows the send button only for
 * non-blank text and picks a one-line or multi-line height from the field's line count. The same
 * edit then reports the trimmed text to the registered BottomContainerListener.
 * updateChatPermission switches the bar between editable, selector-enabled, disabled and closed
 * states from an integer authority code and reports the outcome to the same listener. The input
 * width for non-blank text is derived from screenWidth, which starts at 0 until setScreenWidth
 * supplies it.
 */
package com.dalralia.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import com.dalralia.chat.Utils.EmojiSpanBuilder;
import com.dalralia.chat.enity.ImMessage;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.toast.XYToast;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class BottomContainerView extends RelativeLayout {

    private static final String TAG = "BottomContainerView";
    private Context context;
    private RelativeLayout bottomContain;
    private LinearLayout layoutSelect;
    private RelativeLayout inputLayout;
    private TextView tvPrivateChat;
    private TextView tvChatTarget;
    private EditText etMessage;
    private ImageView imageEmotion;
    private ButtonStyle btSend;
    private TextView tvCloseChat;

    private boolean isShowEmojiKeyBoard;
    /**
     * The pixel sizes below are read once in init from dimension resources and truncated to int;
     * the normal values apply to one line of text, the more values to two or more lines.
     */
    private int normalContainerHeight;
    private int inputNormalHeight;
    private int moreContainerHeight;
    private int inputMoreHeight;
    private int bottomInputWidth;
    private int sendNormalTopMargin;
    private int sendMoreTopMargin;
    private int sendRightMargin;
    /**
     * Last line count read from etMessage, refreshed by updateInputLayout and updateInputHeight.
     */
    private int lineCount;
    /**
     * Latest raw text from the watcher, untrimmed; updateChatPermission passes it to
     * updateInputHeight.
     */
    private String inputContent;

    /**
     * Width in pixels given by setScreenWidth; it stays 0 until then, and updateInputLayout
     * subtracts fixed dp widths from it.
     */
    private int screenWidth;
    public BottomContainerView(Context context) {
        super(context);
        init(context);
    }

    public BottomContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: inflates item_bottom_contain into this view, so every
     * findViewById below searches that inflated layout.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.item_bottom_contain, this);
        bottomContain = findViewById(R.id.bottom_contain);
        layoutSelect = findViewById(R.id.linear_select_send);
        // The id comes from another R class but is still looked up in the same inflated layout.
        inputLayout = findViewById(com.jalrovik.net.R.id.rela_input);
        tvPrivateChat =  findViewById(R.id.tv_private);
        tvChatTarget = findViewById(R.id.tv_target_user);
        etMessage =  findViewById(R.id.et_message);
        imageEmotion = (ImageView) findViewById(R.id.image_emotion);
        btSend =  findViewById(R.id.bt_send);
        tvCloseChat = findViewById(R.id.tv_close_chat);

        bottomInputWidth = (int) getResources().getDimension(R.dimen.bottom_input_layout_width);
        inputNormalHeight = (int) getResources().getDimension(R.dimen.bottom_input_layout_normal_height);
        normalContainerHeight = (int) getResources().getDimension(R.dimen.normal_bottom_container_height);
        inputMoreHeight = (int) getResources().getDimension(R.dimen.bottom_input_layout_more_height);
        moreContainerHeight = (int) getResources().getDimension(R.dimen.more_input_bottom_contain_height);
        sendNormalTopMargin = (int) getResources().getDimension(R.dimen.send_button_normal_top_margin);
        sendMoreTopMargin = (int) getResources().getDimension(R.dimen.send_button_more_input_top_margin);
        sendRightMargin = (int) getResources().getDimension(R.dimen.send_button_normal_right_margin);

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit, including the setText calls in clearInput, setEmojiInput and
                // setLastContent, so those also resize the bar and notify the listener.
                inputContent = s.toString();
                updateInputLayout(s,context);
                if (listener != null) {
                    // The listener gets trimmed text, so whitespace-only input arrives as an empty
                    // string.
                    listener.onInputChanged(s.toString().trim());
                }

                // The toast repeats on each edit while the text is 500 characters or longer;
                // nothing here shortens the text.
                if (StringUtils2.isNotEmpty(inputContent) && inputContent.length() >= 500) {
                    XYToast.showToast(BottomContainerView.this.context, BottomContainerView.this.context.getString(R.string.str_limit_chat_message), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both clicks forward to the listener; while no listener is set they do nothing.
        layoutSelect.setOnClickListener(this::onLayoutSelectClick);
        btSend.setOnClickListener(this::onSendClick);
    }

    private void onLayoutSelectClick(View view) {
        if (listener != null) {
            listener.onSelectClick();
        }
    }

    private void onSendClick(View view) {
        if (listener != null) {
            // The trimmed text is sent even when empty, and the field is not cleared here;
            // clearInput does that.
            String sendInput = etMessage.getText().toString().trim();
            listener.onSendClick(sendInput);
        }
    }

    /**
     * Picks one of two layouts by whether the text has any non-whitespace character, and applies
     * each LayoutParams only after all its fields are set.
     */
    private void updateInputLayout(CharSequence s,Context context) {
        RelativeLayout.LayoutParams inputLayoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) btSend.getLayoutParams();
        RelativeLayout.LayoutParams bottomContainParams = (RelativeLayout.LayoutParams) bottomContain.getLayoutParams();
        if (s != null && StringUtils2.isNotEmpty(s.toString().trim())) {
            // Leaves room beside the input for the send button: with screenWidth 1080 and the 74
            // dp and 40 dp converting to 222 and 120 px, the input gets 1080 - 222 - 120 = 738 px.
            inputLayoutParams.width = screenWidth-DensityUtils.dip2px(this.context,74)-DensityUtils.dip2px(this.context,40);
            bottomContainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            btSend.setVisibility(VISIBLE);
            // The line count comes from the field's current layout; one line or fewer gives the
            // normal heights and margins, anything more gives the taller ones, with the same right
            // margin either way.
            lineCount = etMessage.getLineCount();
            if (lineCount <= 1) {
                inputLayoutParams.height = inputNormalHeight;
                bottomContainParams.height = normalContainerHeight;
                buttonParams.topMargin = sendNormalTopMargin;
                buttonParams.rightMargin = sendRightMargin;
            } else if (lineCount > 1) {
                inputLayoutParams.height = inputMoreHeight;
                bottomContainParams.height = moreContainerHeight;
                buttonParams.topMargin = sendMoreTopMargin;
                buttonParams.rightMargin = sendRightMargin;

            }
            inputLayout.setLayoutParams(inputLayoutParams);
            bottomContain.setLayoutParams(bottomContainParams);
            btSend.setLayoutParams(buttonParams);
        } else {
            // Blank or whitespace-only text: full-width input at normal height, normal container
            // height and no send button.
            bottomContainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomContainParams.height = normalContainerHeight;
            bottomContain.setLayoutParams(bottomContainParams);

            inputLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            inputLayoutParams.height = inputNormalHeight;
            inputLayout.setLayoutParams(inputLayoutParams);
            btSend.setVisibility(GONE);
        }
    }

    public RelativeLayout getBottomContain() {
        return bottomContain;
    }

    public ButtonStyle getBtSend() {
        return btSend;
    }

    public EditText getEtMessage() {
        return etMessage;
    }

    public ImageView getImageEmotion() {
        return imageEmotion;
    }

    public LinearLayout getLayoutSelect() {
        return layoutSelect;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public TextView getTvChatTarget() {
        return tvChatTarget;
    }

    public TextView getTvCloseChat() {
        return tvCloseChat;
    }

    public TextView getTvPrivateChat() {
        return tvPrivateChat;
    }

    /**
     * setText fires the watcher, which collapses the layout to the empty state and reports an
     * empty string to the listener.
     */
    public void clearInput() {
        etMessage.setText("");
    }

    public void deleteInputChar() {
        // Sends a single key-down DEL event so the field deletes as a backspace would at the
        // cursor, and the resulting edit goes through the watcher.
        etMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Hides the whole input container and shows the closed-chat text in its place;
     * updateChatPermission calls it for code 2 when no keyboard keeps the bar open.
     */
    public void showChatClosed() {
        if (bottomContain != null) {
            bottomContain.setVisibility(GONE);
        }
        if (tvCloseChat != null) {
            tvCloseChat.setVisibility(VISIBLE);
        }
    }

    /**
     * Handles four authority codes; 0 and -1 get identical handling, and any other code changes no
     * view and only reports true to the listener. isPermission starts true and is set false only
     * on the code 2, portrait, emoji-keyboard path.
     */
    public void updateChatPermission(int chatAuthority, boolean isPrivateChat,boolean isShowSoftKeyBoard,ImMessage.BodyBean.DataBean dataBean) {
        L.i(TAG,"updateChatPermission chatAuthority: "+chatAuthority+",isPrivateChat: "+isPrivateChat+",isShowSoftKeyBoard: "+isShowSoftKeyBoard);

        boolean isPermission = true;
        // Code 0: the bar is shown and editable, but the target selector is disabled and the
        // target reads all people, using the same colour resource as codes 2 and -1 while code 1
        // uses another.
        if (chatAuthority == 0) {
            if (bottomContain != null) {
                bottomContain.setVisibility(VISIBLE);
            }
            if (tvCloseChat != null) {
                tvCloseChat.setVisibility(GONE);
            }
            if (etMessage != null) {
                etMessage.setFocusable(true);
                etMessage.setEnabled(true);
                etMessage.setFocusableInTouchMode(true);
            }
            if (imageEmotion != null) {
                imageEmotion.setEnabled(true);
            }
            layoutSelect.setEnabled(false);
            if (tvPrivateChat != null) {
                tvPrivateChat.setVisibility(GONE);
            }
            if (tvChatTarget != null) {
                tvChatTarget.setTextColor(getResources().getColor(R.color.color_chat_select_f4f5f6));
                tvChatTarget.setText(R.string.string_all_people);
            }
        } else if (chatAuthority == 1) {
            // Code 1: the same editable state plus an enabled selector; the target shows the
            // private chat partner's name or all people.
            if (bottomContain != null) {
                bottomContain.setVisibility(VISIBLE);
            }
            if (tvCloseChat != null) {
                tvCloseChat.setVisibility(GONE);
            }
            if (etMessage != null) {
                etMessage.setFocusable(true);
                etMessage.setEnabled(true);
                etMessage.setFocusableInTouchMode(true);
            }
            if (imageEmotion != null) {
                imageEmotion.setEnabled(true);
            }

            layoutSelect.setEnabled(true);
            if (isPrivateChat) {
                if (tvPrivateChat != null) {
                    tvPrivateChat.setVisibility(VISIBLE);
                }
                if (tvChatTarget != null) {
                    tvChatTarget.setTextColor(getResources().getColor(R.color.color_chat_e6393946));
                    // A null dataBean sets null text, which TextView shows as empty.
                    tvChatTarget.setText(dataBean!=null?dataBean.getName():null);
                }
            } else {
                if (tvPrivateChat != null) {
                    tvPrivateChat.setVisibility(GONE);
                }
                if (tvChatTarget != null) {
                    tvChatTarget.setTextColor(getResources().getColor(R.color.color_chat_e6393946));
                    tvChatTarget.setText(R.string.string_all_people);
                }
            }
        } else if (chatAuthority == 2) {
            // Code 2: only the selector and target label are updated first; whether the bar stays
            // depends on orientation and which keyboard is showing.
            layoutSelect.setEnabled(false);
            if (isPrivateChat) {
                if (tvPrivateChat != null) {
                    tvPrivateChat.setVisibility(VISIBLE);
                }
                if (tvChatTarget != null) {
                    tvChatTarget.setTextColor(getResources().getColor(R.color.color_chat_select_f4f5f6));
                    tvChatTarget.setText(dataBean!=null?dataBean.getName():null);
                }
            } else {
                if (tvPrivateChat != null) {
                    tvPrivateChat.setVisibility(GONE);
                }
                if (tvChatTarget != null) {
                    tvChatTarget.setTextColor(getResources().getColor(R.color.color_chat_select_f4f5f6));
                    tvChatTarget.setText(R.string.string_all_people);
                }
            }
            int orientation = context.getResources().getConfiguration().orientation;
            // 分为横竖屏
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait with the soft keyboard up, the bar stays visible with its text, but
                // input and emoji are disabled and the send button hidden; isPermission stays true
                // on this path.
                if (isShowSoftKeyBoard) {
                    XYToast.showToast(context, context.getString(R.string.string_disabled_chat), Toast.LENGTH_SHORT);
                    // Resizes the input to full width because the send button is hidden next and
                    // leaves no gap to fill.
                    updateInputHeight(inputContent);
                    btSend.setVisibility(GONE);
                    if (etMessage != null) {
                        etMessage.setFocusable(false);
                        etMessage.setEnabled(false);
                    }
                    if (imageEmotion != null) {
                        imageEmotion.setEnabled(false);
                    }
                } else if (isShowEmojiKeyBoard) {
                    // Same disabled state when the emoji keyboard is showing, but here the
                    // listener is told false.
                    XYToast.showToast(context, context.getString(R.string.string_disabled_chat), Toast.LENGTH_SHORT);
                    updateInputHeight(inputContent);
                    btSend.setVisibility(GONE);
                    if (etMessage != null) {
                        etMessage.setFocusable(false);
                        etMessage.setEnabled(false);
                    }
                    if (imageEmotion != null) {
                        imageEmotion.setEnabled(false);
                    }
                    isPermission = false;
                } else {
                    // In portrait with neither keyboard showing, the bar is replaced by the closed
                    // text.
                    showChatClosed();
                }
            } else {
                // Landscape closes the bar regardless of either keyboard flag.
                showChatClosed();
            }

        } else if (chatAuthority == -1) {
            // Code -1: handled exactly as code 0.
            if (bottomContain != null) {
                bottomContain.setVisibility(VISIBLE);
            }
            if (tvCloseChat != null) {
                tvCloseChat.setVisibility(GONE);
            }
            if (etMessage != null) {
                etMessage.setFocusable(true);
                etMessage.setEnabled(true);
                etMessage.setFocusableInTouchMode(true);
            }
            if (imageEmotion != null) {
                imageEmotion.setEnabled(true);
            }
            layoutSelect.setEnabled(false);
            if (tvPrivateChat != null) {
                tvPrivateChat.setVisibility(GONE);
            }
            if (tvChatTarget != null) {
                tvChatTarget.setTextColor(getResources().getColor(R.color.color_chat_select_f4f5f6));
                tvChatTarget.setText(R.string.string_all_people);
            }
        }
        // Called after every code, including unrecognised ones.
        if (listener != null) {
            listener.onPermissionChecked(isPermission);
        }

    }

    /**
     * 外部会话对象切换后，更新对应数据
     */
    public void updateChatTarget(boolean isPrivateChat, ImMessage.BodyBean.DataBean user) {
        // Only visibility and text change here; the target colour set by updateChatPermission is
        // kept. A null user in private mode leaves the previous name in place.
        if (isPrivateChat) {
            if (tvPrivateChat != null) {
                tvPrivateChat.setVisibility(VISIBLE);
            }
            if (tvChatTarget != null && user != null) {
                tvChatTarget.setText(user.getName());
            }
        } else {
            if (tvPrivateChat != null) {
                tvPrivateChat.setVisibility(GONE);
            }
            if (tvChatTarget != null) {
                tvChatTarget.setText(R.string.string_all_people);
            }
        }
    }

    /**
     * Unlike updateInputLayout, only the input box is resized, always to full width, and the
     * container and send button are left alone; two lines of text give inputMoreHeight at
     * MATCH_PARENT width.
     */
    public void updateInputHeight(String inputContent) {
        RelativeLayout.LayoutParams inputLayoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        if (StringUtils2.isNotEmpty(inputContent)) {
            inputLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lineCount = etMessage.getLineCount();
            if (lineCount <= 1) {
                inputLayoutParams.height = inputNormalHeight;
            } else if (lineCount > 1) {
                inputLayoutParams.height = inputMoreHeight;
            }
            inputLayout.setLayoutParams(inputLayoutParams);
        } else {
            inputLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            inputLayoutParams.height = inputNormalHeight;
            inputLayout.setLayoutParams(inputLayoutParams);
        }
    }

    public void setEmojiInput(String emotionName) {
        // The emoji name is inserted at the selection start, without replacing any selected text.
        int shouldAppendPos = etMessage.getSelectionStart();

        // The limit is checked against cursor position plus name length, not total length: with
        // the cursor at 495 a 5-character name gives 500 and is refused with the toast.
        if (emotionName != null && (emotionName.length() + shouldAppendPos) >= 500) {
            XYToast.showToast(BottomContainerView.this.context, BottomContainerView.this.context.getString(R.string.str_limit_chat_message), Toast.LENGTH_SHORT);
            return;
        }

        StringBuilder newText = new StringBuilder(etMessage.getText().toString());
        newText.insert(shouldAppendPos, emotionName);

        try {
            // The whole text, not just the new name, goes through EmojiSpanBuilder and is set
            // again, which also fires the watcher; if building throws, the stack trace is printed
            // and the old text stays.
            etMessage.setText(EmojiSpanBuilder.buildEmojiSpan(1, context, etMessage, newText.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        etMessage.setFocusable(true);
        etMessage.setCursorVisible(true);
        // setText moves the cursor, so it is put back just after the inserted name.
        etMessage.setSelection(shouldAppendPos + emotionName.length());
    }


    public void setIsShowEmojiKeyBoard(boolean showEmojiKeyBoard) {
        isShowEmojiKeyBoard = showEmojiKeyBoard;
    }

    public void setLastContent(String content) {
        // Null or empty content is ignored, leaving any current text.
        if (StringUtils2.isEmpty(content)) {
            return;
        }
        // Restores the text through the same span builder used for emoji input and puts the cursor
        // at its end; setText fires the watcher, so layout and listener update as for typed text.
        etMessage.setText(EmojiSpanBuilder.buildEmojiSpan(1, context, etMessage, content));
        etMessage.requestFocus();
        etMessage.setFocusable(true);
        etMessage.setCursorVisible(true);
        etMessage.setSelection(content.length());
    }

    /**
     * Callbacks from the bar to its owner; each call site skips them while no listener is set.
     */
    public interface BottomContainerListener {
        void onSelectClick();

        void onSendClick(String sendInput);

        void onPermissionChecked(boolean isPermission);

        /**
         * Receives the trimmed text on every edit.
         */
        void onInputChanged(String trim);
    }

    private BottomContainerListener listener;

    public void setOnBottomContainerListener(BottomContainerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置 ChatView 宽度
     */
    public void setScreenWidth(int screenWidth) {
        // Stores the width and reruns updateInputLayout with the current text right away, since
        // the input width for non-blank text is derived from it.
        this.screenWidth = screenWidth;
        L.i(TAG,"setScreenWidth: "+screenWidth);
        updateInputLayout(etMessage.getText().toString(),context);
    }
}
