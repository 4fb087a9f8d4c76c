/*
 * Defines a ClickableSpan that, on click, starts WebPageActivity with the url under the
 * "webpageactivity.key.url" extra. It is drawn in the paint's link color without an underline.
 */
package app.span;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valvirex.android.activity.business.WebPageActivity;

/**
 * Description: 可以明显区分的点击跳转的span 而不是 URLSpan
 */
public class WebPageLinkSpan extends ClickableSpan {
    private String url;
    /**
     * This context is used in onClick to build the Intent and call startActivity.
     */
    private Context context;

    public WebPageLinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", url);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

}
