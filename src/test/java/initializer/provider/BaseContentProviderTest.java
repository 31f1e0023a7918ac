/*
 * Checks that the base content provider passes its own context to initialize during onCreate. It
 * also checks that query, insert, getType, update and delete do nothing and answer null or 0.
 */
package initializer.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseContentProviderTest {
    /**
     * Records the context it was initialized with. It is a static nested class so Robolectric can
     * construct it without an outer instance.
     */
    public static final class Recording extends BaseContentProvider {
        Context initialized;

        @Override
        public void initialize(Context context) {
            initialized = context;
        }
    }

    @Test
    public void onCreateInitializesAndDataCallsAnswerNothing() {
        Recording provider = Robolectric.setupContentProvider(Recording.class);
        assertSame(provider.getContext(), provider.initialized);
        // Calling onCreate a second time still answers true.
        assertTrue(provider.onCreate());
        Uri uri = Uri.parse("content://x/y");
        assertNull(provider.query(uri, null, null, null, null));
        assertNull(provider.insert(uri, null));
        assertNull(provider.getType(uri));
        assertEquals(0, provider.update(uri, null, null, null));
        assertEquals(0, provider.delete(uri, null, null));
    }
}
