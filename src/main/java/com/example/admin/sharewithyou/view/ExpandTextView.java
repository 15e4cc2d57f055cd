/*
 * A TextView that can show its text either shortened with a tappable expand label or in full with
 * a tappable collapse label. setCloseText measures the text with StaticLayout through
 * createLayout, cuts it to fit the line limit, and appends expandSpan. It also saves the full text
 * in the text field, which setExpandText later shows with collapseSpan appended. Both spans are
 * built lazily and carry click listeners that receive this view. collapsedLines follows
 * setMaxLines and is the limit used below API 16, where getMaxLines is not available.
 */
package com.example.admin.sharewithyou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;

@SuppressLint("AppCompatCustomView")
public class ExpandTextView extends TextView {
    public ExpandTextView(Context context) {
        super(context);
        this.initExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initExpandSpan();
    }
    private int viewWidth = 0;
    /** 默认的行数 */
    int collapsedLines = 3;
    /** 默认的展开文案 */
    private SpannableString expandSpan = null;
    /**
     * Built on the first setExpandText call, so a view that is never expanded never creates it.
     */
    private SpannableString collapseSpan = null;
    /**
     * Both labels begin with a newline, so the label always starts a line of its own and takes one
     * line of the limit.
     */
    private String expandLabel = "\n全部";
    private String collapseLabel = "\n收起";
    private void initExpandSpan() {
        // 默认的展开文案
        this.expandSpan = new SpannableString(expandLabel);
        ExpandClickSpan clickSpan = new ExpandClickSpan(getContext(), new ExpandClickListener(this), R.color.base_font_color);
        expandSpan.setSpan(clickSpan, 0, expandLabel.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void initCollapseSpan() {
        this.collapseSpan = new SpannableString(collapseLabel);
        ExpandClickSpan clickSpan = new ExpandClickSpan(getContext(), new CollapseClickListener(this), R.color.base_font_color);
        collapseSpan.setSpan(clickSpan, 0, collapseLabel.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    /**
     * Full text from the last setCloseText call; setExpandText shows this, not its own argument.
     */
    String text;
    public void setCloseText(CharSequence _text) {
        if (expandSpan == null) {
            this.initExpandSpan();
        }
        this.text = _text.toString();
        // getMaxLines returns -1 when no line limit is set, and the check below then skips
        // truncation.
        int maxLine = Build.VERSION.SDK_INT>=16?getMaxLines():this.collapsedLines;
        String finalText = this.text;
        boolean flag =false;
        if (maxLine!=-1){
            Layout layout = createLayout(finalText);
            int lineCount = layout.getLineCount();
            if (lineCount>maxLine){
                // 计算原始显示的line的最大字数
                int limit = layout.getLineEnd(maxLine - 1);
                finalText = this.text.substring(0, limit);
                finalText = finalText.trim();
                // Concatenating the span gives its label text, so this measures the cut text
                // followed by "..." and the label; because the label starts a new line, the text
                // must fit in maxLine - 1 lines.
                Layout tempLayout = createLayout(finalText+"..."+expandSpan);
                lineCount = tempLayout.getLineCount();
                // 逐字截短，直到加上展开文案后不超过最大行数
                while (lineCount>maxLine){
                    int indexOfNewLine = finalText.length() - 1;
                    // Stops once the text is empty, since substring(0, -1) would throw.
                    if (indexOfNewLine==-1){break;}
                    finalText = finalText.substring(0, indexOfNewLine);
                    tempLayout = createLayout(finalText+"..."+expandSpan);
                    lineCount = tempLayout.getLineCount();
                }
                flag = true;
            }
        }
        // setText clears any earlier spans, so the expand label is appended again on every call.
        this.setText(finalText);
        if (flag) {
            this.append(this.expandSpan);
            // Link movement lets the appended span receive taps.
            this.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    public void setExpandText(String _text) {
        if (collapseSpan == null) {
            this.initCollapseSpan();
        }
        Layout layout = createLayout(_text);
        int lineCount = layout.getLineCount();
        Layout layout1 = createLayout(_text+collapseLabel);
        int lineCount1 = layout1.getLineCount();
        if (lineCount1 > lineCount){
            this.setText(text);
        }else {
            this.setText(text);
        }
        this.append(this.collapseSpan);
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Measures at the view's current width minus horizontal padding, so the result depends on when
     * it is called. On API 16+ it uses the view's own line spacing so measured lines match drawn
     * ones; older versions use the default spacing.
     */
    private Layout createLayout(String text){
        viewWidth = getWidth();
        return Build.VERSION.SDK_INT>=16 ?
                new StaticLayout(text, getPaint(), viewWidth- getPaddingLeft()-getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), this.getLineSpacingExtra(),false):
                new StaticLayout(text, getPaint(), viewWidth- getPaddingLeft()-getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,false);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Records the limit so that setCloseText can use it when getMaxLines is not available.
        collapsedLines = maxLines;
        super.setMaxLines(maxLines);
    }

    // 只改变显示行数，不改动 collapsedLines
    void applyMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
    }
}
