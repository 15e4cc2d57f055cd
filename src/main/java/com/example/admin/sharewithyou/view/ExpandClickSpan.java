/*
 * A clickable text span that draws its text in a resource color at 16dp without underline, and
 * forwards taps to a View.OnClickListener.
 */
package com.example.admin.sharewithyou.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;

public class ExpandClickSpan extends ClickableSpan {
    View.OnClickListener listener;
    private Context context;
    private int colorRes;
    public ExpandClickSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    public void updateDrawState(TextPaint ds) {
        // colorRes is a color resource id, resolved against the given context on every redraw.
        ds.setColor(this.context.getResources().getColor(this.colorRes));
        // The size is 16dp converted to pixels with the system display density.
        ds.setTextSize((float)dipToPx(16.0F));
        ds.setUnderlineText(false);
    }

    public void onClick(View widget) {
        // With a null listener the tap is ignored.
        if(this.listener != null) {
            this.listener.onClick(widget);
        }

    }

    /**
     * Adding 0.5 rounds half up before truncation: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    public static int dipToPx(float dipValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int)(dipValue * metrics.density + 0.5F);
    }
}
