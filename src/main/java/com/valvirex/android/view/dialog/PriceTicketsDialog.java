/*
 * Shows a fixed-size ticket or price dialog whose title, texts, button label, price image and
 * optional ticket list all come from a Builder. Builder.build creates the fragment and attaches
 * itself, and onViewCreated later reads that builder to fill the views. Button and close clicks
 * first dismiss the dialog, then notify an OnDialogCallback. That callback is the one from
 * setOnDialogCallback when set, and otherwise the builder's. showDialog and the overridden show
 * both add the fragment through a plain add-and-commit transaction.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.adapter.TicketsAdapter;
import com.valvirex.android.net.bean.TicketsBean;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.util.image.ImageLoader;

import app.click.DebouncedClickListener;

import java.util.List;

public class PriceTicketsDialog extends DialogFragment {
    private static final String TAG = "PriceTicketsDialog";
    private ImageView imgClose;
    private TextView tvTitle;
    private TextView tvContent;
    private Button btTickets;
    private TextView tvDescribe;
    private ImageView imagePrice;
    private ImageLoader mImageLoader;
    private RecyclerView recycleDescribe;
    private TicketsAdapter mAdapter;
    private OnDialogCallback callback;
    /**
     * Kept only in this field, not in the fragment arguments, so a fragment the system recreates
     * has a null builder and onViewCreated returns before filling any view.
     */
    private Builder builder;

    public PriceTicketsDialog() {
        L.i(TAG, "PriceTicketsDialog");
    }

    /**
     * Sets only the title, price image, description, button text and callback, so content, money
     * URL and ticket list stay unset and tvContent keeps whatever the layout gives it.
     */
    public static void showDialog(FragmentManager fragmentManager,
            String title,
            int priceImage, String describe, String button,
            OnDialogCallback callback, String tag) {
         PriceTicketsDialog
                dialog =
                new Builder().setTitle(title).setPriceImage(priceImage).setDescribe(describe).setButtonText(button).setCallback(callback).build();
        // commit schedules the add rather than running it at once, and throws if the manager has
        // already saved its state.
        fragmentManager.beginTransaction().add(dialog, tag).commit();
    }

    public Builder getBuilder() {
        return builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        L.i(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        return getLayoutInflater().inflate(R.layout.fragment_ticket_dialog, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens here, where the dialog window exists, setting it to dpToPx of 330 by 380
        // with a transparent background around the layout.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtils.dpToPx(getContext(), 330.0F);
            lp.height = DensityUtils.dpToPx(getContext(), 380.0F);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        imgClose = view.findViewById(R.id.dialog_close_iv);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvDescribe = view.findViewById(R.id.tv_tickets_describe);
        btTickets = view.findViewById(R.id.bt_tickets);
        imagePrice = view.findViewById(R.id.image_tickets_price);
        recycleDescribe = view.findViewById(R.id.recycle_describe);
        mImageLoader = ImageLoader.getInstance();
        btTickets.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dismisses before notifying, and allows state loss so a click arriving after the
                // host saved its state does not throw.
                dismissAllowingStateLoss();
                if (builder.callback != null) {
                    builder.callback.onButtonClicked(btTickets);
                }
            }
        });

        imgClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (builder.callback != null) {
                    builder.callback.onCloseClicked(imgClose);
                }
            }
        });

        // A view keeps only one click listener, so this replaces the one set above; it prefers the
        // callback from setOnDialogCallback and falls back to the builder's.
        btTickets.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onButtonClicked(btTickets);
                } else if (builder != null && builder.callback != null) {
                    builder.callback.onButtonClicked(btTickets);
                }
            }
        });

        // Replaces the close listener above in the same way, with the same callback order.
        imgClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onCloseClicked(imgClose);
                } else if (builder != null && builder.callback != null) {
                    builder.callback.onCloseClicked(imgClose);
                }
            }
        });


        // Without a builder the views keep their layout defaults, though the click listeners are
        // already wired.
        if (builder == null) {
            return;
        }
        // Each text is applied only when non-null, so a value never set on the Builder leaves the
        // layout's text in place.
        if (builder.title != null) {
            tvTitle.setText(builder.title);
        }
        if (builder.content != null) {
            tvContent.setText(builder.content);
        }
        if (builder.describe != null) {
            tvDescribe.setText(builder.describe);
        }
        if (builder.buttonText != null) {
            btTickets.setText(builder.buttonText);
        }

        // 0 means no drawable resource was given.
        if (builder.priceImage != 0) {
            imagePrice.setImageResource(builder.priceImage);
        }

        // When both are given, the URL image is requested after the resource is set, targeting the
        // same view.
        if (builder.moneyUrl != null) {
            mImageLoader.load(getActivity(),builder.moneyUrl,imagePrice);
        }


        // isShowList picks either the list or the plain content text, never both.
        if (builder.isShowList) {
            recycleDescribe.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        } else {
            recycleDescribe.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        }

        // The adapter is built whenever a list was given, regardless of isShowList, so a list can
        // be bound while hidden, or shown with no adapter.
        if (builder.ticketList != null){
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mAdapter = new TicketsAdapter(getActivity());
            mAdapter.setTickets(builder.ticketList);
            recycleDescribe.setLayoutManager(manager);
            recycleDescribe.setAdapter(mAdapter);
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public void setOnDialogCallback(OnDialogCallback onDialogCallback) {
        this.callback = onDialogCallback;
    }

    /**
     * Adds and commits directly with the given tag, the same path showDialog uses.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    public interface OnDialogCallback {
        void onButtonClicked(Button btTickets);

        void onCloseClicked(ImageView imgClose);
    }

    /**
     * Holds every display value plus the fallback callback; the dialog reads its fields directly,
     * and each setter returns the builder for chaining.
     */
    public static class Builder {
        private String title;
        private String content;
        private String describe;
        private String buttonText;
        @DrawableRes
        private int priceImage;
        private boolean isShowList;
        private String moneyUrl;
        private List<TicketsBean.ReceiveLastItemListBean> ticketList;
        private OnDialogCallback callback;

        /**
         * The builder itself is attached, not a copy, so setter calls made before the view is
         * created still reach onViewCreated.
         */
        public PriceTicketsDialog build() {
            PriceTicketsDialog dialog = new PriceTicketsDialog();
            dialog.setBuilder(this);
            return dialog;
        }

        public Builder setButtonText(String pButton) {
            this.buttonText = pButton;
            return this;
        }

        public Builder setCallback(OnDialogCallback pCallback) {
            this.callback = pCallback;
            return this;
        }

        public Builder setContent(String pContent) {
            this.content = pContent;
            return this;
        }

        public Builder setDescribe(String pDescribe) {
            this.describe = pDescribe;
            return this;
        }

        public Builder setIsShowList(boolean pIsShowList) {
            this.isShowList = pIsShowList;
            return this;
        }

        public Builder setMoneyUrl(String pMoneyUrl) {
            this.moneyUrl = pMoneyUrl;
            return this;
        }

        public Builder setPriceImage(int pPriceImage) {
            this.priceImage = pPriceImage;
            return this;
        }

        public Builder setTicketList(List<TicketsBean.ReceiveLastItemListBean> pTicketList) {
            this.ticketList = pTicketList;
            return this;
        }

        public Builder setTitle(String pTitle) {
            this.title = pTitle;
            return this;
        }
    }
}
