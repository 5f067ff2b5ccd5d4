// Stand-in for RichText (com.zzhoujay.richtext.RichText): RichText.fromHtml(html).into(textView)
// shows the HTML as styled text (Html.fromHtml); links are clickable, images are not loaded.
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html == null ? "" : html);
    }

    /**
     * This stub loads no images, unlike RichText.
     */
    public RichText into(TextView textView) {
        CharSequence text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(source);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
