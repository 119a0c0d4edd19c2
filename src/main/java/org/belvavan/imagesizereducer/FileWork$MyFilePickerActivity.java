package org.belvavan.imagesizereducer;

import android.os.Bundle;

import filepicker.BaseFilePickerActivity;
import filepicker.PickerFragment;
import app.main.StorageUtils;

public class FileWork$MyFilePickerActivity extends BaseFilePickerActivity {
        @Override
        protected final PickerFragment createFragment(final String path, final int mode, final boolean allowMultiple, final boolean allowDirCreate) {
            String dir = path;
            int filter_mode = mode;
            boolean multi = allowMultiple;
            boolean allow_creation_of_a_new_folder = allowDirCreate;
            final PickerFragment fragment = new PickerFragment();
            fragment.setFileFilter(StorageUtils.IMAGE_EXTENSIONS);
            Bundle b = fragment.getArguments();
            if(b == null)b = new Bundle();
            if(dir != null)b.putString("KEY_START_PATH", dir);
            b.putBoolean("KEY_ALLOW_DIR_CREATE", allow_creation_of_a_new_folder);
            b.putBoolean("KEY_ALLOW_MULTIPLE", multi);
            b.putInt("KEY_MODE", filter_mode);
            fragment.setArguments(b);
            return fragment;
        }
    }
