/*
 * Makes no assertions: building the activity is its only step, and the log goes to standard
 * output.
 */
package com.weltabex.sy4399;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program under its host here: Robolectric builds FnMainActivity, takes it through create,
 * start and resume, and prints the log lines it wrote (what Unity received under the tag "Unity").
 * Run by the README's start command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivity {
    @Test
    public void start() {
        Robolectric.buildActivity(FnMainActivity.class).setup();
        // getLogs gives lines of every tag, so FNSDK calls print alongside the Unity ones, each as
        // tag: message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            System.out.println(item.tag + ": " + item.msg);
    }
}
