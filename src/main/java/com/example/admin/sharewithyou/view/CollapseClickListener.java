/*
 * When clicked, collapses an ExpandTextView back to its collapsedLines limit and redraws its text
 * in the collapsed form.
 */
package com.example.admin.sharewithyou.view;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
     final ExpandTextView textView;

     CollapseClickListener(ExpandTextView textView) {
         this.textView = textView;
     }

    @Override
    public void onClick(View v) {
        this.textView.applyMaxLines(this.textView.collapsedLines);
        textView.setCloseText(textView.text);
    }
}
