/*
 * Types mixed Chinese and digit text into CeshiActivity's input field and taps its button. It
 * expects that exact text as the newest log line under the tag "tag".
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.example.admin.sharewithyou.activity.CeshiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class CeshiActivityTest extends AppTestBase {

    @Test
    public void testButtonLogsWhatWasTyped() {
        CeshiActivity screen = open(CeshiActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.inputEdit)).setText("你好 123");
        click(screen.findViewById(R.id.testButton));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tag");
        // Only the last entry is checked, since earlier log lines with the same tag may come
        // before it.
        assertEquals("你好 123", logs.get(logs.size() - 1).msg);
    }
}
