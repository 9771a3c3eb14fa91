package com.talmetro.communitybiz;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talmetro.communitybiz.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh backend stand-in on a free loopback port for each test, the
 * app pointed at it, and a way to wait for the answers that arrive on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected Backend backend;
    protected MyApplication app;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend().start(0);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setHost("127.0.0.1:" + backend.port());
        // ButterKnife's click debounce is one static flag that a posted runnable turns back on; a
        // test that ends right after a click leaves it off, and the next test's clicks do nothing.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** True when the view is shown and has a size, so that a finger can hit it. */
    protected static boolean onScreen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Clicks the view as a finger would: only a view on screen can be hit. */
    protected static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not shown or has no size", onScreen(view));
        view.performClick();
    }

    /** Each text view is wide enough for its text, or its hint while empty, on one line. */
    protected static void assertReadInFull(View root, int... ids) {
        for (int id : ids) {
            TextView view = (TextView) root.findViewById(id);
            CharSequence shown = view.getText().length() > 0 ? view.getText() : view.getHint();
            assertTrue(shown + " is cut", view.getPaint().measureText(shown.toString())
                    <= view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight());
        }
    }

    /** The list's row at this position, scrolled into view and laid out; null while not shown. */
    protected static View shownRow(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame lays the list out
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Waits for a toast with this text. */
    protected void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }
}
