/*
 * When clicked, lifts an ExpandTextView's line limit to Integer.MAX_VALUE and rewrites its text in
 * the expanded form.
 */
package com.example.admin.sharewithyou.view;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
     final ExpandTextView textView;

     ExpandClickListener(ExpandTextView textView) {
         this.textView = textView;
     }

     public void onClick(View v) {
        this.textView.applyMaxLines(Integer.MAX_VALUE);
        this.textView.setExpandText(textView.text);
     }
}
