/*
 * Checks the row view of the background list adapter. It is built from labels, image ids and the
 * index of the current row. A row whose image is the launcher icon has its image hidden and stays
 * unchecked. The current row shows its image and is the only row checked.
 */
package com.jalbeza.lw.videowallpaper.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalbeza.lw.videowallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomArrayAdapterTest {

    @Test
    public void launcherMarkerHidesTheImageAndOnlyTheCurrentRowIsChecked() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The last argument, 1, marks the second row as current, which is why row 0 must come out
        // unchecked.
        CustomArrayAdapter adapter = new CustomArrayAdapter(activity, R.layout.listitem,
                new CharSequence[] {"Background 1", "Background 2"},
                new int[] {R.drawable.ic_launcher, R.drawable.background2}, 1);
        FrameLayout parent = new FrameLayout(activity);
        // A null convertView makes the adapter inflate a new row, so each call returns its own
        // view.
        View marker = adapter.getView(0, null, parent);
        View current = adapter.getView(1, null, parent);

        assertEquals(View.GONE, marker.findViewById(R.id.image).getVisibility());
        assertFalse(((CheckedTextView) marker.findViewById(R.id.check)).isChecked());
        assertNotNull(((ImageView) current.findViewById(R.id.image)).getDrawable());
        CheckedTextView check = current.findViewById(R.id.check);
        assertTrue(check.isChecked());
        assertEquals("Background 2", check.getText().toString());
    }
}
