/*
 * Shows a dialog with a title, optional close icon, body paragraphs and one button, all configured
 * through the nested builder. build() creates the fragment and hands it the builder, and
 * onViewCreated then reads every setting through the builder's static accessors. That method also
 * sets up two throttled click streams and a layout listener that caps the scrolling body's height.
 * onDestroyView disposes the click streams. setBuilder must run before the view is created,
 * because onViewCreated and the paragraph factory read the builder directly.
 */
package com.jalrovik.common.widget.dialog;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jakewharton.rxbinding4.view.RxView;
import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SingleButtonDialogFragment extends DialogFragment {

    private static final String TAG = "SingleButtonDialog";

    /**
     * Builds one body paragraph: a 20dp top margin and the builder's gravity, which defaults to
     * CENTER_HORIZONTAL. It reads the builder, so it is only called from onViewCreated.
     */
    private TextView createContentTextView() {
        TextView textView = new TextView(getActivity());
        // getDimensionPixelSize already returns pixels, so the size is applied in COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_dialog_content_text));
        textView.setTextColor(getResources().getColor(R.color.color_dialog_content_text));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dp2px(getActivity(), 20);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(SingleButtonDialogBuilder.getGravity(builder));
        return textView;
    }

    private TextView createSpannedTextView(Spanned content) {
        TextView textView = createContentTextView();
        textView.setText(content);
        return textView;
    }

    private TextView createStringTextView(String content) {
        TextView textView = createContentTextView();
        textView.setText(content);
        return textView;
    }

    private SingleButtonDialogBuilder builder;
    private Button primaryButton;
    private ImageView closeImageView;

    /**
     * A ceiling of 260dp, converted to pixels in onViewCreated before the layout listener that
     * reads it is registered.
     */
    private int maxScrollHeight;
    private ScrollView scrollView;

    /**
     * Created in onViewCreated and disposed in onDestroyView, so the subscription lives no longer
     * than the view it observes.
     */
    private Disposable primaryClickDisposable;

    private Disposable closeClickDisposable;

    /**
     * Runs on every global layout pass and only ever shrinks the scroll view, never restores it.
     * Example: at density 3 the cap is 780px, so content measuring 1000px is clamped to 780px and
     * scrolls, while 500px is left unchanged.
     */
    private void limitScrollHeight() {
        if (scrollView.getHeight() > maxScrollHeight) {
            scrollView.getLayoutParams().height = maxScrollHeight;
        }
    }

    public SingleButtonDialogFragment() {
        L.i(TAG, "SingleButtonDialog");
    }

    /**
     * 点击
     */
    private void onPrimaryButtonClick(Unit unit) throws Throwable {
        // Only notifies the listener and does not dismiss the dialog, so closing after the button
        // is up to the listener.
        if (SingleButtonDialogBuilder.getListener(builder) != null) {
            SingleButtonDialogBuilder.getListener(builder).onButtonClicked(primaryButton);
        }
    }

    /**
     * The dismissal sits inside the null check, so the dialog closes from the icon only when a
     * listener is set. dismissAllowingStateLoss still works after the host's state has been saved.
     */
    private void onCloseButtonClick(Unit unit) throws Throwable {
        if (SingleButtonDialogBuilder.getListener(builder) != null) {
            SingleButtonDialogBuilder.getListener(builder).onCloseClicked(closeImageView);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Returns null until onViewCreated has looked up the button.
     */
    public Button getPrimaryButton() {
        return primaryButton;
    }

    public ImageView getCloseImageView() {
        return closeImageView;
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        // With a non-null container, the two-argument inflate attaches the layout to it and
        // returns the container rather than the inflated root.
        return inflater.inflate(R.layout.fragment_single_button_mulit_text_dialog, container);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Both checks assume onViewCreated ran, since that is where the disposables are assigned.
        if (!primaryClickDisposable.isDisposed()) {
            primaryClickDisposable.dispose();
        }

        if (!closeClickDisposable.isDisposed()) {
            closeClickDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title_tv);
        scrollView = view.findViewById(R.id.content_sv);
        maxScrollHeight = DensityUtils.dp2px(getActivity(), 260);
        // The listener stays registered for the view's lifetime, so the cap is re-applied after
        // each layout change.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(SingleButtonDialogFragment.this::limitScrollHeight);
        LinearLayout contentLinearLayout = (LinearLayout) view.findViewById(R.id.content_ll);
        closeImageView = (ImageView) view.findViewById(R.id.dialog_close_iv);
        primaryButton = (Button) view.findViewById(R.id.dialog_primary_button);
        // Only the first click within one second is handled
        primaryClickDisposable = RxView.clicks(primaryButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPrimaryButtonClick);
        // Same one-second throttle as the primary button. observeOn delivers the handler on the
        // main thread, where view access and dismissal must happen.
        closeClickDisposable = RxView.clicks(closeImageView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCloseButtonClick);
        // GONE, unlike INVISIBLE, removes the icon from the layout so it takes no space.
        closeImageView.setVisibility(SingleButtonDialogBuilder.isCloseVisible(builder) ? View.VISIBLE : View.GONE);
        // 0 is the field's default and means unset, so the layout's own drawable is kept.
        if (SingleButtonDialogBuilder.getImageResource(builder) != 0) {
            closeImageView.setImageResource(SingleButtonDialogBuilder.getImageResource(builder));
        }

        titleTextView.setText(SingleButtonDialogBuilder.getTitle(builder));

        // Spanned contents take priority. If both lists are set, only the spanned one is shown. If
        // neither is set, the body is hidden. An empty list adds no paragraphs but leaves the body
        // visible.
        if (SingleButtonDialogBuilder.getSpannedContents(builder) != null) {
            // The cast is needed because the accessor returns a raw List.
            for (Spanned spanned : (List<Spanned>) SingleButtonDialogBuilder.getSpannedContents(builder)) {
                TextView textView = createSpannedTextView(spanned);
                contentLinearLayout.addView(textView);
            }
        } else if (SingleButtonDialogBuilder.getStringContents(builder) != null) {
            for (String str : (List<String>) SingleButtonDialogBuilder.getStringContents(builder)) {
                TextView textView = createStringTextView(str);
                contentLinearLayout.addView(textView);
            }
        } else {
            contentLinearLayout.setVisibility(View.GONE);
        }

        primaryButton.setText(SingleButtonDialogBuilder.getButtonText(builder));
        // As with the icon, 0 keeps the layout's own button background.
        if (SingleButtonDialogBuilder.getButtonBackgroundRes(builder) != 0) {
            primaryButton.setBackgroundResource(SingleButtonDialogBuilder.getButtonBackgroundRes(builder));
        }
    }

    /**
     * Stores the reference, not a copy, so changes made to the builder before the view is created
     * still take effect.
     */
    public void setBuilder(SingleButtonDialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * Each callback receives the view that was clicked: the primary button, or the close icon.
     */
    public interface DialogActionListener {

        void onButtonClicked(Button buttonView);

        void onCloseClicked(ImageView imageView);
    }

    /**
     * Fluent setters each return this so calls can be chained. The fragment reads the fields only
     * through the static accessors below.
     */
    public static class SingleButtonDialogBuilder {

        private String title;
        private List<String> stringContents;
        private List<Spanned> spannedContents;
        /**
         * Used as the default when setGravity is never called, and applied to every body
         * paragraph.
         */
        private int gravity = Gravity.CENTER_HORIZONTAL;
        private boolean closeVisible;
        private @DrawableRes
        int imageResource;
        private String buttonText;
        private
        @DrawableRes
        int buttonBackgroundRes;
        private DialogActionListener listener;

        /**
         * Each call creates a new fragment that shares this same builder instance.
         */
        public SingleButtonDialogFragment build() {
            SingleButtonDialogFragment dialogFragment = new SingleButtonDialogFragment();
            dialogFragment.setBuilder(this);
            return dialogFragment;
        }

        public SingleButtonDialogBuilder setButtonBackgroundRes(int buttonBackgroundRes) {
            this.buttonBackgroundRes = buttonBackgroundRes;
            return this;
        }

        public SingleButtonDialogBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public SingleButtonDialogBuilder setListener(DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        public SingleButtonDialogBuilder setImageResource(int imageResource) {
            this.imageResource = imageResource;
            return this;
        }

        public SingleButtonDialogBuilder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public SingleButtonDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SingleButtonDialogBuilder setSpannedContents(List<Spanned> spannedContents) {
            this.spannedContents = spannedContents;
            return this;
        }

        public SingleButtonDialogBuilder setStringContents(List<String> stringContents) {
            this.stringContents = stringContents;
            return this;
        }

        public SingleButtonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * These package-private accessors let the fragment read settings without exposing public
         * getters.
         */
        static int getButtonBackgroundRes(SingleButtonDialogBuilder builder) {
            return builder.buttonBackgroundRes;
        }

        static String getButtonText(SingleButtonDialogBuilder builder) {
            return builder.buttonText;
        }

        static DialogActionListener getListener(SingleButtonDialogBuilder builder) {
            return builder.listener;
        }

        static int getImageResource(SingleButtonDialogBuilder builder) {
            return builder.imageResource;
        }

        static boolean isCloseVisible(SingleButtonDialogBuilder builder) {
            return builder.closeVisible;
        }

        static int getGravity(SingleButtonDialogBuilder builder) {
            return builder.gravity;
        }

        /**
         * Both content accessors return raw Lists, so callers cast to the element type they
         * expect.
         */
        static List getSpannedContents(SingleButtonDialogBuilder builder) {
            return builder.spannedContents;
        }

        static List getStringContents(SingleButtonDialogBuilder builder) {
            return builder.stringContents;
        }

        static String getTitle(SingleButtonDialogBuilder builder) {
            return builder.title;
        }
    }
}
