package org.belvavan.imagesizereducer;

import android.os.Bundle;

import com.nononsenseapps.filepicker.AbstractFilePickerActivity;

import java.io.File;

import filepicker.PickerFragment;
import app.main.StorageUtils;

public class FileWork {
    public static class MyFilePickerActivity extends AbstractFilePickerActivity<File> {
        @Override
        protected final PickerFragment getFragment(final String path, final int mode, final boolean allowMultiple, final boolean allowDirCreate) {
            final PickerFragment fragment = new PickerFragment();
            fragment.setFileFilter(StorageUtils.IMAGE_EXTENSIONS);
            Bundle b = fragment.getArguments();
            if(b == null)b = new Bundle();
            if(path != null)b.putString("KEY_START_PATH", path);
            b.putBoolean("KEY_ALLOW_DIR_CREATE", allowDirCreate);
            b.putBoolean("KEY_ALLOW_MULTIPLE", allowMultiple);
            b.putInt("KEY_MODE", mode);
            fragment.setArguments(b);
            return fragment;
        }
    }
}
