/*
 * Shows meeting participants in a bottom sheet with a search box, an all-members radio button and
 * one RecyclerView. setParticipants hands the list to participantsAdapter, and each keystroke runs
 * updateSearchLayout, which filters that list by name and swaps the RecyclerView between
 * participantsAdapter and searchAdapter. Check flags live on the shared DataBean objects, so
 * markChecked and uncheckAll change the list in place. Choices reach the host through
 * SelectListener.onSelect. A member clicked in search results is held in pendingSelect and
 * selectedMember until the text is blank again, when it is marked in the full list.
 */
package com.dalralia.chat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalralia.chat.adapter.ParticipantsAdapter;
import com.dalralia.chat.adapter.ChatAdapter;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.ImMessage.BodyBean.DataBean;
import com.jalrovik.common.utils.DensityUtils;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * 类 名: ParticipantsDialog
 * 描 述: 会中参会者列表
 */
public class ParticipantsDialog extends com.google.android.material.bottomsheet.BottomSheetDialog implements
        ParticipantsAdapter.OnMemberCheckListener , ChatAdapter.OnMessageClickListener {
    private static final String TAG = "ParticipantsDialog";
    private final Logger logger = Logger.getLogger(TAG);
    private EditText searchEdit;
    private TextView cancelButton;
    private ImageView closeButton;
    private RecyclerView participantsList;
    private RelativeLayout searchLayout;
    private RadioButton checkAllButton;
    private InputMethodManager inputMethodManager;
    /* 参与者list */
    private ArrayList<DataBean> memberList;
    /**
     * Latest filter result, rebuilt for each non-blank search text; it holds the same DataBean
     * objects as memberList.
     */
    private ArrayList<DataBean> searchResult;
    private LinearLayout nullSearchLayout;
    /* 参与者列表和搜索的adapter */
    private ParticipantsAdapter participantsAdapter;
    /**
     * Put into the same RecyclerView while search text is present; its clicks come back through
     * onMessageClick.
     */
    private ChatAdapter searchAdapter;
    private Context dialogContext;
    private int screenHeight;
    /**
     * Receives every selection; it may be null, so each call site checks it first.
     */
    private SelectListener listener;
    //是否唯具备群聊功能
    private boolean onlyGroupChat;
    //聊天列表发起的私聊
    private boolean pendingSelect;
    //选中聊天列表发起的对象
    private DataBean selectedMember;


    /**
     * Every constructor stores the context before initDialogView, because that method reads
     * dialogContext for the input method service. The view fields are therefore set before any
     * public method runs.
     */
    public ParticipantsDialog(@NonNull Context context) {
        super(context);
        dialogContext = context;
        initDialogView(context);
    }

    /**
     * 将选中的人标记
     */
    private ArrayList<DataBean> markChecked(DataBean selectMember) {
        // Only sets flags to true, so marks from earlier calls stay. A null selectMember leaves
        // the list as it was. The same list object is returned, not a copy.
        if (memberList != null && memberList.size() > 0) {
            for (DataBean member : memberList) {
                if (selectMember != null && selectMember.getUserId().equals(member.getUserId())) {
                    member.setCheck(true);
                }
            }
        }
        return memberList;
    }

    private void initDialogView(final Context context) {
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens for the
        // search box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setCanceledOnTouchOutside(true);
        inputMethodManager = (InputMethodManager) dialogContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View dialogView = View.inflate(context, R.layout.participants_dialog_item, null);
        searchLayout = dialogView.findViewById(R.id.rela_search);
        nullSearchLayout = dialogView.findViewById(R.id.null_search_layout);
        searchEdit = dialogView.findViewById(R.id.et_search);
        closeButton = dialogView.findViewById(R.id.image_close);
        cancelButton = dialogView.findViewById(R.id.tv_cancel);
        checkAllButton = dialogView.findViewById(R.id.check_all);
        participantsList = dialogView.findViewById(R.id.recycle_pariticipants);
        this.setContentView(dialogView);

        //参与者名字搜索输入框
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-runs the layout switch with the whole current text, not just the
                // edited part.
                updateSearchLayout(s, context);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //取消搜索，将搜索框置空
        cancelButton.setOnClickListener(v -> {
            // Restores the full list first; setText("") then fires onTextChanged, which runs
            // updateSearchLayout again with empty text.
            updateSearchLayout(null,context);
            searchEdit.setText("");
        });

        //关闭搜索框
        closeButton.setOnClickListener(v -> {
            // Clearing the text is enough here, because the watcher sees empty text and switches
            // back to the member list.
            searchEdit.setText("");
        });

        //参与者列表
        memberList = new ArrayList<>();
        participantsAdapter = new ParticipantsAdapter(this.getContext());
        participantsAdapter.setOnMemberCheckListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        participantsList.setLayoutManager(linearLayoutManager);
        participantsList.setAdapter(participantsAdapter);
        searchAdapter = new ChatAdapter(this.getContext());
        searchAdapter.setOnMessageClickListener(this);

        //点击全体列表
        if (checkAllButton.isChecked()) {
            participantsAdapter.setMembers(uncheckAll());
            participantsAdapter.notifyDataSetChanged();
        }
        checkAllButton.setOnClickListener(v ->{
            // Kept checked on each click. All marks are cleared, and the listener gets (false,
            // null), meaning no single member is chosen.
            checkAllButton.setChecked(true);
            participantsAdapter.setMembers(uncheckAll());
            participantsAdapter.notifyDataSetChanged();
            if (listener != null) {
                //选中聊天列表
                listener.onSelect(false, null);
            }
        });


    }

    /**
     * 通过输入的字符，筛选出符合条件的参与人
     */
    private ArrayList<DataBean> filterByName(String prefix) {
        // Case-sensitive substring match on the raw text, not a prefix match: "an" matches "Dan"
        // and "Hannah" but not "Anders". The result is always a new list, and it is empty when
        // memberList is null or empty.
        ArrayList<DataBean> filterList = new ArrayList<>();
        if (memberList != null && memberList.size() > 0) {
            for (DataBean member : memberList) {
                if (member.getName().contains(prefix)) {
                    filterList.add(member);
                }
            }
        }
        return filterList;
    }

    /**
     * 去除对人员的选择
     */
    private ArrayList<DataBean> uncheckAll() {
        // Clears the flag on every member in place and returns the same list, which callers pass
        // straight back to the adapter.
        if (memberList != null && memberList.size() > 0) {
            for (DataBean member : memberList) {
                member.setCheck(false);
            }
        }
        return memberList;
    }

    /**
     * 根据输入的内容，更新搜索框布局
     */
    private void updateSearchLayout(CharSequence s, Context context) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        // The blank branch is taken for null, or for text whose trimmed form
        // StringUtils2.isNotEmpty rejects. Any other text goes to the search branch.
        if (s == null || !StringUtils2.isNotEmpty(s.toString().trim())) {
            participantsList.setVisibility(View.VISIBLE);
            nullSearchLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            checkAllButton.setVisibility(View.VISIBLE);
            // The search row's right margin is 15 dp with no text and 60 dp while searching, when
            // the close and cancel buttons are visible.
            layoutParams.rightMargin = DensityUtils.dpToPxWithContext(context, 15.0F);
            searchLayout.setLayoutParams(layoutParams);
            //不包含输入字符，搜索到的结果为空，则显示参会者原列表
            if(memberList!=null){
                logger.info("dialog updateSearchLayout meetingRoomMemberList: "+memberList.size());
            }
            // A member picked from search results is marked once the full list is back. The
            // pending state is then reset, so the mark is applied only once.
            if (pendingSelect) {
                checkAllButton.setChecked(false);
                participantsAdapter.setMembers(markChecked(selectedMember));
                // setAdapter is needed, not just a refresh, because the search branch may have put
                // searchAdapter in the RecyclerView.
                participantsList.setAdapter(participantsAdapter);
                pendingSelect = false;
                selectedMember = null;

            } else {
                participantsAdapter.setMembers(memberList);
                participantsList.setAdapter(participantsAdapter);
            }

        } else {
            closeButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            checkAllButton.setVisibility(View.GONE);
            layoutParams.rightMargin = DensityUtils.dpToPxWithContext(context, 60.0F);
            searchLayout.setLayoutParams(layoutParams);
            // s is non-null here. The untrimmed text is used, so "an " only matches names that
            // contain "an" followed by a space.
            searchResult = filterByName(s.toString());
            if(searchResult!=null&&searchResult.size()>0){
                nullSearchLayout.setVisibility(View.GONE);
                participantsList.setVisibility(View.VISIBLE);
                searchAdapter.setItems(searchResult);
                participantsList.setAdapter(searchAdapter);
            }else{
                // With no match, the list is hidden and the empty placeholder shown until the text
                // turns blank or matches again.
                nullSearchLayout.setVisibility(View.VISIBLE);
                participantsList.setVisibility(View.GONE);
            }
        }
    }

    //点击参会者列表
    @Override
    public void onCheckChanged(boolean isCheckAll) {
        // The radio button mirrors isCheckAll, but every member's flag is cleared either way. With
        // onlyGroupChat set, a showing dialog also closes.
        checkAllButton.setChecked(isCheckAll);
        if (participantsAdapter != null) {
            participantsAdapter.setMembers(uncheckAll());
            participantsAdapter.notifyDataSetChanged();
        }
        if (isShowing()) {
            if (onlyGroupChat) {
                this.dismiss();
            }
        }
    }

    //搜索状态下，选择参会人员
    @Override
    public void onMemberSelected(int position,ImMessage.BodyBean.DataBean member) {
        // Reports the member and hides the keyboard. Unlike onMessageClick, it sets no pending
        // mark for the return to the full list.
        if (listener != null) {
            listener.onSelect(true,member);
        }
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    //点击聊天列表
    @Override
    public void onMessageClick(boolean isSelect, int position, DataBean bean) {
        // Stored here and applied by updateSearchLayout when the text next becomes blank, because
        // the full list isn't showing during a search.
        pendingSelect = true;
        selectedMember = bean;
        if (listener != null) {
            listener.onSelect(true, bean);
        }
    }

    //显示参会人员列表
    public void showAtHeight(int screenHeight) {
        super.show();
        this.screenHeight = screenHeight;
        //修改参与者列表的高度
        final FrameLayout bottomSheet = findViewById(com.jalrovik.net.R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // The sheet height is the given screen height minus 60 dp; for example, a 2000 px height
        // with dpToPx(60) returning 180 gives 1820 px.
        layoutParams.height = screenHeight - DensityUtils.dpToPx(60.0F);
        bottomSheet.setLayoutParams(layoutParams);
        //展开dialog
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 获取屏幕状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 if the system has no status_bar_height dimen, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }


    /**
     * When true, onCheckChanged dismisses the dialog after clearing the marks.
     */
    public void setOnlyGroupChat(boolean chat) {
        this.onlyGroupChat = chat;
    }

    public void setSelectListener(SelectListener selectListener) {
        listener = selectListener;
    }

    /**
     * 参会成员回调
     */
    public interface SelectListener {
        /**
         * isChecked is false with a null member for the all-members button, and true with the
         * chosen DataBean for a single person.
         */
        void onSelect(boolean isChecked, DataBean member);
    }

    public void setParticipants(ArrayList<DataBean> meetingRoomMemberList) {

        // The caller's list is kept by reference, so check flags set later are written onto the
        // caller's DataBean objects. A null list is stored and passed on as it is, and the log
        // line is skipped for it.
        memberList = meetingRoomMemberList;
        if (participantsAdapter != null) {
            if(meetingRoomMemberList!=null){
                logger.info(
                        "dialog setParticipantsListData meetingRoomMemberList: " + memberList.size() + ",memberList= " + meetingRoomMemberList
                                .size());
            }
            participantsAdapter.setMembers(memberList);
            participantsAdapter.notifyDataSetChanged();
        }
    }

    public void setScreenHeight(int height) {
        this.screenHeight = height;
    }

    /**
     * Lets the host sync the view. For a private chat it unchecks the all button and marks
     * selectMember, keeping earlier marks; otherwise it checks the button and clears every mark.
     * notifyDataSetChanged follows because the adapter keeps the same list.
     */
    public void updateCheckState(boolean isPrivateChat, DataBean selectMember) {
        if(isPrivateChat){
            checkAllButton.setChecked(false);
            participantsAdapter.setMembers(markChecked(selectMember));
            participantsAdapter.notifyDataSetChanged();
        }else{
            checkAllButton.setChecked(true);
            participantsAdapter.setMembers(uncheckAll());
            participantsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same setup as the first constructor, with a theme resource passed to the base dialog.
     */
    public ParticipantsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        dialogContext = context;
        initDialogView(context);
    }

    /**
     * Also passes cancelability and a cancel listener to the base dialog before building the
     * views.
     */
    protected ParticipantsDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        dialogContext = context;
        initDialogView(context);
    }


}
