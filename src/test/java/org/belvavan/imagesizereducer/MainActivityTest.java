/*
 * Checks that the main screen starts with its four tabs, the Single page's pick button and the
 * license agreement dialog, each found by its shown text.
 */
package org.belvavan.imagesizereducer;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AppTestSupport {
    @Test
    public void startShowsTheFourTabsAndTheSinglePage() {
        View screen = activity.getWindow().getDecorView();
        for (String tab : new String[]{"Single", "Multiple", "ImageConverter", "Extra"}) {
            assertNotNull(tab, find(screen, tab));
        }
        assertNotNull(find(activity.actionsPage.getModePageView(), "Pick image"));
        assertNotNull(dialogWith("License agreement"));
    }
}
