/*
 * Opens the agreement screen under Robolectric with a document address on the test server and a
 * title as extras, then checks that the title bar shows that title and that the reader view ends
 * up showing the file's text.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.smtt.sdk.TbsReaderView;
import com.tormetec.lawyerdove.ui.activity.YSXYActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YSXYActivityTest extends AppTest {

    @Test
    public void downloadsAndShowsTheAgreement() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YSXYActivity.class)
                .putExtra("url", server.getUrl() + "index/terms.docx").putExtra("name", "用户协议");
        YSXYActivity screen = Robolectric.buildActivity(YSXYActivity.class, intent).setup().get();
        assertEquals("用户协议", screen.getTitleBar().getTitle().toString());
        TbsReaderView reader = screen.mTbsReaderView;
        // The text is polled rather than read once, so the check does not depend on the file
        // arriving before setup returns.
        waitFor(() -> reader.getText().length() > 0);
        // Expects a 32-character lowercase hex name ending in .docx, a newline, then a byte count
        // that does not start with 0; the actual text is the failure message.
        assertTrue(reader.getText().toString(), reader.getText().toString().matches("[0-9a-f]{32}\\.docx\\n[1-9][0-9]* 字节"));
    }
}
