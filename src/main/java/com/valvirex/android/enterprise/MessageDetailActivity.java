/*
 * Shows one message passed as the serializable messageData extra: its title, an optional
 * description and, when its JSON extra lists image URLs, a vertical list of images. onCreate
 * styles the status bar, binds the views in initView and only then fills them in initData, because
 * the data is written into those views.
 */
package com.valvirex.android.enterprise;

import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.google.gson.Gson;

public class MessageDetailActivity extends BaseMobileActivity implements View.OnClickListener {

    private static final String LOG_TAG = "messageDetailActivity";

    private TextView titleView;

    private TextView rightTitleView;

    private ImageView backButton;

    private RecyclerView messageRecycler;

    private TextView hintView;

    private MessageData messageData;

    private ImageListAdapter imageAdapter;

    private MessageExtraEntity extraEntity;

    private Gson gson;

    @Override
    public void onClick(View v) {

    }

    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_message_detail);
        // A missing extra leaves messageData null, and initData then fills nothing.
        messageData = (MessageData) getIntent().getSerializableExtra("messageData");
        initView();
        initData();
    }

    private void initData() {
        if(messageData == null) return;
        titleView.setText(messageData.getMsgTitle());
        // An empty description hides the hint view instead of showing blank text.
        if(TextUtils.isEmpty(messageData.getMsgDesc())) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setText(messageData.getMsgDesc());
        }
        String extra = messageData.getExtra();
        gson = new Gson();
        // Without an extra string no image list is built.
        if(TextUtils.isEmpty(extra)) return;
        // A parse error or an entity without image URLs leaves the recycler without an adapter;
        // the error is only logged.
        try {
            extraEntity = gson.fromJson(extra,MessageExtraEntity.class);
            if(extraEntity.getImgUrls()!= null && extraEntity.getImgUrls().size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                imageAdapter = new ImageListAdapter(this);
                messageRecycler.setLayoutManager(layoutManager);
                imageAdapter.setImageUrls(extraEntity.getImgUrls());
                messageRecycler.setAdapter(imageAdapter);
            }
        } catch (Exception e) {
            L.i(LOG_TAG,"extra : " + extra + ", error : " + e.getMessage());
        }
    }

    private void initView() {
        backButton = findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);
        rightTitleView  = findViewById(R.id.tv_title_right);
        // INVISIBLE hides the right title while keeping its space in the layout.
        rightTitleView.setVisibility(View.INVISIBLE);
        messageRecycler = findViewById(R.id.message_recycle);
        hintView = findViewById(R.id.message_hint);
        backButton.setOnClickListener(view1 -> finish());
        // This second lookup replaces the first, so the image list is placed in
        // message_detail_recycle.
        messageRecycler = findViewById(R.id.message_detail_recycle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
