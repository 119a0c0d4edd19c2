package filepicker;

import com.nononsenseapps.filepicker.FilePickerFragment;

import java.io.File;

/**
 * This file picker can limit the listed files to a set of extensions. Directories are always
 * listed.
 */
public class PickerFragment extends FilePickerFragment
{
    // Accepted file extensions, each including the leading dot
    private String[] extensions;

    @Override
    protected boolean isItemVisible(File file)
    {
        // Directories are accepted before any other check, even ones the base filter would reject.
        if(file.isDirectory())
        {
            return true;
        }
        if(!super.isItemVisible(file))
        {
            return false;
        }
        // Only the modes that list files are filtered by extension; without extensions,
        // or in the other modes, what the base filter accepts is listed
        if(extensions != null && (mode == MODE_FILE || mode == MODE_FILE_AND_DIR))
        {
            // The first matching entry accepts the file, so the order of entries does not change
            // the result.
            for(int i = 0; i < extensions.length; i++)
            {
                // Each entry needs its leading dot. "txt" can never equal a suffix, because every
                // suffix starts with a dot.
                String extension = extensions[i];
                String path = file.getPath();
                // The suffix starts at the last dot in the whole path, so "a/b.TXT" gives ".TXT"
                // and matches ".txt" ignoring case; a path whose only dot is in a folder name
                // yields a suffix that contains a separator.
                int dotIndex = path.lastIndexOf(".");
                String fileExtension;
                if(dotIndex < 0)
                {
                    fileExtension = null;
                } else
                {
                    fileExtension = path.substring(dotIndex);
                }
                if(fileExtension != null && extension.equalsIgnoreCase(fileExtension))
                {
                    return true;
                }
            }

            // An empty extensions array hides every file in the file modes.
            return false;
        }
        return true;
    }

    public void setFileFilter(String[] extensions)
    {
        // The array itself is kept, so later changes by the caller affect filtering.
        this.extensions = extensions;
    }
}
