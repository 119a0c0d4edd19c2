package memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.main.ImageItem;
import app.main.StorageUtils;
import app.paths.NameUtils;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    private final AppState state = new AppState(RuntimeEnvironment.getApplication());

    @Test
    public void tempDirsAreMadeOnlyWithWriteAccess() {
        StorageUtils.prepareTempDirs(state);
        assertFalse(new File(state.settings.getTmpDir()).exists());
        state.hasWriteAccess = true;
        StorageUtils.prepareTempDirs(state);
        assertTrue(new File(state.settings.getTmpDir()).isDirectory());
        assertTrue(new File(state.settings.getTmpDir2()).isDirectory());
        assertTrue(new File(state.settings.getTmpOutDir()).isDirectory());
    }

    @Test
    public void savedListsComeBackIntoTheirPiles() {
        state.hasWriteAccess = true;
        ImageItem single = new ImageItem();
        single.setPath(state, "/data/a.png");
        state.reducer.heicFiles.add(single);
        ImageItem shared = new ImageItem();
        shared.setUri(Uri.parse("content://media/external/images/7"));
        shared.name = "b.jpg";
        state.reducer.processedFiles.add(shared);
        ImageItem converted = new ImageItem();
        converted.setPath(state, "/data/c.jpg");
        state.reducer.resultFiles.add(converted);

        SavedEntries entries = new SavedEntries();
        entries.parseState(state.serializeState());
        AppState restored = new AppState(RuntimeEnvironment.getApplication());
        restored.mergeState(entries);

        ImageItem a = (ImageItem) restored.reducer.heicFiles.get(0);
        assertEquals(single.getPath(), a.getPath());
        assertTrue(a.needsReduce());
        assertEquals("a.jpg", new File(a.getPath()).getName());
        ImageItem b = (ImageItem) restored.reducer.processedFiles.get(0);
        assertEquals(shared.uri, b.uri);
        assertEquals("b.jpg", b.name);
        assertFalse(b.isEnabled());
        assertNull(b.getFilePath());
        assertEquals("/data/c.jpg", ((ImageItem) restored.reducer.resultFiles.get(0)).getPath());
    }

    @Test
    public void replaceBaseNameInsertsBeforeTheLastDot() {
        assertEquals("a.tar_1.gz", NameUtils.replaceBaseName("a.tar.gz", "_1"));
        assertEquals("photo", NameUtils.replaceBaseName("photo", "_1"));
        assertEquals("a_1.", NameUtils.replaceBaseName("a.", "_1"));
    }
}
